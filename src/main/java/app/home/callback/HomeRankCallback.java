/*
 * Shows the user's rank from the server's JSON reply in the memory home activity's title text.
 */
package app.home.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRankCallback implements Callback.CommonCallback<String> {
    public final InstantMemoryHomeActivity activity;

    public HomeRankCallback(InstantMemoryHomeActivity activity) {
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

            // Orders "0" and "-1" both mean no rank and show "暂无"; any other value is wrapped, so
            // an order of "3" shows "第3名". optString returns an empty string rather than null for
            // a missing key.
            if(order==null||"0".equals(order)||"-1".equals(order)) {
                activity.titleText.setText("暂无");
            }else{
                activity.titleText.setText("第" + order+ "名");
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
