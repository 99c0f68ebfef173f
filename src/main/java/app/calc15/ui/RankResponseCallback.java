/*
 * Fills the result popup's score, today's rank and rank-gain views from the reply to the
 * elapsed-time request that ShowResultRunnable sends. The views come in through the constructor;
 * the activity is accepted but not stored. onSuccess reads the score and the previous and current
 * orders, and shows the current order with a suffix. The arrow and "+n" text appear only when the
 * previous order number is larger than the current one. Errors, cancellation and completion are
 * ignored.
 */
package app.calc15.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import org.xutils.common.Callback;

/** Shows the rank changes found after submitting a score */
public class RankResponseCallback implements Callback.CommonCallback<String> {
    public final TextView scoreText;
    public final TextView rankText;
    public final ImageView arrowImage;
    public final TextView diffText;

    public RankResponseCallback(Calculation15Activity activity, TextView scoreText, TextView rankText, ImageView arrowImage, TextView diffText) {
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.arrowImage = arrowImage;
        this.diffText = diffText;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1010:", response.toString());
            JSONObject jo = new JSONObject(response);
            // optString gives an empty string for a missing key, so absent fields show as empty
            // text instead of failing.
            String score = jo.optString("score");
            // These reads keep no value and change nothing.
            jo.optString("todayScore");
            jo.optString("topScore");
            jo.optString("totalScore");
            jo.optString("prevAllOrder");
            jo.optString("allOrder");
            String prevTodayOrder = jo.optString("prevTodayOrder");
            String todayOrder = jo.optString("todayOrder");
            jo.optString("todayNum");
            // 赋值.........
            scoreText.setText(score);

            rankText.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            // A previous order of "false" skips the comparison and leaves the arrow and difference
            // views as they were.
            if (!"false".equals(prevTodayOrder)) {
                // Both orders must parse as integers. A NumberFormatException is caught below and
                // skips the comparison.
                int prevOne = Integer.parseInt(prevTodayOrder);
                int afterOne = Integer.parseInt(todayOrder);
                Logger.logInfo("ADGN", "int 提交前今日排名" + prevOne + "  提交后今日排名:" + afterOne);
                // Example: previous 10 and current 7 give t = 3, shown as "+3". A difference of 0
                // or less hides both views.
                int t = prevOne - afterOne;
                Logger.logInfo("ADGN", "int 排名差值" + t);
                if (t > 0) {
                    arrowImage.setVisibility(View.VISIBLE);
                    diffText.setVisibility(View.VISIBLE);
                    diffText.setText("+" + t);
                } else {
                    arrowImage.setVisibility(View.GONE);
                    diffText.setVisibility(View.GONE);
                }
            }

        } catch (JSONException | NumberFormatException e) {
            // Views set before the failure keep their new text; for example, the score is already
            // shown when an order fails to parse.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {
    }

    @Override
    public void onFinished() {
    }
}
