package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import f.a.d.c_2;
import f.a.d.d_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the player's rank from the "order" field in todayTopText.
 */
public class SudokuRankCallback implements d_2 {
    public final SudokuHomeActivity activity;

    public SudokuRankCallback(SudokuHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }

    @Override
    public void k(Object obj) {
        String paramStr = (String) obj;

        try {
            Log.d("首页获取排名:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);
            String order = info.optString("order");

            // "0" and "-1" both mean there is no rank and show the placeholder. Any other value is
            // shown as-is inside the rank text.
            if(order==null||"0".equals(order)||"-1".equals(order)) {
                activity.todayTopText.setText("暂无");
            }else{
                activity.todayTopText.setText("第" + order+ "名");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(c_2 error) {

    }

    @Override
    public void d(Throwable t, boolean strictly) {

    }
}
