/*
 * Shows today's rank and score from the rank reply on the result activity and marks a rank gain
 * with an icon and a label. It then starts loading the top records. loadTopRecords runs after any
 * reply that parses, even one without prevTodayOrder; only a JSON error skips it.
 */
package app.battle.ui;

import android.util.Log;
import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

import org.xutils.common.Callback;

public class ResultRankCallback implements Callback.CommonCallback<String>
{
    public final WJNResultActivity activity;

    public ResultRankCallback(WJNResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable exception, boolean errorResponse) {

    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1013:", response.toString());
            JSONObject obj = new JSONObject(response);
            if (obj.has("prevTodayOrder")) {
                // String.valueOf on opt gives the text "null" for a missing key, so an absent
                // value is shown as that word.
                activity.recordValue.setText(String.valueOf(obj.opt("todayOrder")));
                activity.recordExtra.setText(String.valueOf(obj.opt("score")));

                if (!(String.valueOf(obj.opt("prevTodayOrder")).equals("false"))) {
                    Integer prevTodayOrder;
                    Integer todayOrder;
                    try {
                        prevTodayOrder = Integer.parseInt(obj.optString("prevTodayOrder"));
                        todayOrder = Integer.parseInt(obj.optString("todayOrder"));
                    } catch (NumberFormatException e) {
                        prevTodayOrder = 0;
                        todayOrder = 0;
                    }
                    // Example: previous 9 and now 4 shows "+5". An equal or worse rank, or a
                    // previous rank of -1 or 0, leaves the icon and label as they were.
                    if (!(prevTodayOrder == -1) && !(prevTodayOrder == 0)) {
                        if (todayOrder < prevTodayOrder) {
                            activity.recordIcon.setVisibility(View.VISIBLE);
                            activity.recordLabel.setVisibility(View.VISIBLE);
                            activity.recordLabel.setText("+" + String.valueOf(prevTodayOrder - todayOrder));//上升名次
                        }
                    }
                }
            }
            activity.loadTopRecords();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
