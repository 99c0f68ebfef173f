/*
 * Handles a score-and-rank reply for Calculation15ResultActivity. It writes the score and today's
 * order into the activity's views, and shows a "+n" gain when the previous order number is higher.
 * It then asks the activity to load its top five. Unlike RankResponseCallback, a non-numeric order
 * counts as zero instead of stopping, so loadTopFive still runs. Errors, cancellation and
 * completion are ignored.
 */
package app.calc15.ui;

import android.util.Log;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import org.xutils.common.Callback;

/** Shows the score and rank returned for a submitted result */
public class ResultRankCallback implements Callback.CommonCallback<String> {
    final public Calculation15ResultActivity activity;

    public ResultRankCallback(Calculation15ResultActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1012:", response.toString());
            JSONObject jo = new JSONObject(response);
            jo.optString("todayTop");
            jo.optString("topTime");
            String score = jo.optString("score");
            jo.optString("prevAllOrder");
            jo.optString("allOrder");
            String prevTodayOrder = jo.optString("prevTodayOrder");
            String todayOrder = jo.optString("todayOrder");
            jo.optString("todayNum");

            // 赋值.........
            activity.tipText.setText(score);
            activity.noteText.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            // A previous order of "false" skips only the comparison; loadTopFive below still runs.
            if (!"false".equals(prevTodayOrder)) {
                int prevOne;
                int afterOne;
                try {
                    prevOne = Integer.parseInt(prevTodayOrder);
                    afterOne = Integer.parseInt(todayOrder);
                } catch (NumberFormatException e) {
                    // If either value fails to parse, both become 0, so t is 0 and the gain views
                    // are hidden. For example, previous "12" with current "" hides them.
                    prevOne = 0;
                    afterOne = 0;
                }
                Logger.logInfo("ADGN", "int 提交前今日排名" + prevOne + "  提交后今日排名:" + afterOne);
                int t = prevOne - afterOne;
                Logger.logInfo("ADGN", "int 排名差值" + t);
                if (t > 0) {
                    activity.badgeImage.setVisibility(View.VISIBLE);
                    activity.timeText.setVisibility(View.VISIBLE);
                    activity.timeText.setText("+" + t);
                } else {
                    activity.badgeImage.setVisibility(View.GONE);
                    activity.timeText.setVisibility(View.GONE);
                }
            }
            // Reached only when the body parsed as JSON; a JSONException skips it.
            activity.loadTopFive();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {}

    @Override
    public void onCancelled(Callback.CancelledException httpError) {
    }

    @Override
    public void onFinished() {}
}
