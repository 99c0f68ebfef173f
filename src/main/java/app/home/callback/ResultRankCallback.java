/*
 * Shows the result of a submitted memory round: the score, today's rank and, when the rank
 * improved, a badge with the number of places gained. It then asks the result activity to load the
 * top five.
 */
package app.home.callback;

import android.util.Log;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;

import app.core.Logger;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultRankCallback implements Callback.CommonCallback<String> {
    public final InstantMemoryResultActivity activity;

    public ResultRankCallback(InstantMemoryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String paramStr) {

        try {
            Log.d("1010:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);
            // optString yields an empty string for any field the reply lacks.
            String score = info.optString("score");
            String todayScore = info.optString("todayScore");
            String topScore = info.optString("topScore");
            String totalScore = info.optString("totalScore");
            String prevAllOrder = info.optString("prevAllOrder");
            String allOrder = info.optString("allOrder");
            String prevTodayOrder = info.optString("prevTodayOrder");
            String todayOrder = info.optString("todayOrder");
            String todayNum = info.optString("todayNum");

            // The score string is shown as received, and the rank as "第<todayOrder>名".
            activity.tipText.setText(score);
            activity.hintText.setText("第"+todayOrder+"名");
            Logger.logInfo("ADGN","string  " + String.valueOf("提交前今日排名"+prevTodayOrder+"  提交后今日排名:"+todayOrder));

            // A prevTodayOrder of "false" skips the gain check and leaves the badge and extra text
            // as they were.
            if(!"false".equals(prevTodayOrder)) {
                // An order that is not a number counts as 0, so no gain is shown and the top five
                // still load.
                int int_prevTodayOrder;
                int int_todayOrder;
                try {
                    int_prevTodayOrder = Integer.parseInt(prevTodayOrder);
                    int_todayOrder = Integer.parseInt(todayOrder);
                } catch (NumberFormatException e) {
                    int_prevTodayOrder = 0;
                    int_todayOrder = 0;
                }
                Logger.logInfo("ADGN","int " + String.valueOf("提交前今日排名"+int_prevTodayOrder+"  提交后今日排名:"+int_todayOrder));
                    // A smaller order is a better rank, so the gain is previous minus current:
                    // going from 8th to 5th gives 8 - 5 = 3 and shows "+3". An unchanged or worse
                    // rank hides both views.
                    int v = int_prevTodayOrder - int_todayOrder;
                    Logger.logInfo("ADGN","int " + String.valueOf("排名差值"+v));

                    if(v>0){
                        activity.badgeImage.setVisibility(View.VISIBLE);
                        activity.extraText.setVisibility(View.VISIBLE);
                        activity.extraText.setText("+" +v);
                    }else{
                        activity.badgeImage.setVisibility(View.GONE);
                        activity.extraText.setVisibility(View.GONE);
                    }
            }
            // The top five load only after the rank reply has parsed; a JSONException skips this
            // call.
            activity.loadTopFive();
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
