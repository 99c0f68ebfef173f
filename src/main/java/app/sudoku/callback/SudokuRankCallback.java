/*
 * Shows the user's rank from the server's JSON reply in the sudoku home activity's today-top text.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class SudokuRankCallback implements Callback.CommonCallback<String> {
    public final SudokuHomeActivity activity;

    public SudokuRankCallback(SudokuHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String paramStr) {

        try {
            Log.d("首页获取排名:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);
            String order = info.optString("order");

            // "0" and "-1" both mean no rank and show "暂无"; other orders are wrapped, so "12"
            // gives "第12名". A missing key gives an empty string from optString, not null.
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
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onError(Throwable t, boolean strictly) {

    }
}
