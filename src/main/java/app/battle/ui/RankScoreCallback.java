/*
 * Fills the score view and today's rank view from the rank reply. When a previous rank for today
 * is given, it compares the two ranks and shows or hides an arrow and a gain label. Only the four
 * views handed to the constructor are touched. The error and cancel callbacks do nothing, so on
 * failure the views keep their earlier text.
 */
package app.battle.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import org.xutils.common.Callback;

public class RankScoreCallback implements Callback.CommonCallback<String>
{
    public final TextView scoreView;
    public final TextView rankView;
    public final ImageView arrowView;
    public final TextView diffView;

    public RankScoreCallback(WJNBattlingActivity activity, TextView textView5, TextView textView3, ImageView imageView6, TextView textView1) {
        this.scoreView = textView5;
        this.rankView = textView3;
        this.arrowView = imageView6;
        this.diffView = textView1;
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
        String todayScore;
        String allScore;
        String topScore;
        String prevTodayOrder;
        String todayOrder;
        String prevAllOrder;
        String allOrder;
        String todayNum;
        try {
            Log.d("1010:", response.toString());
            JSONObject obj = new JSONObject(response);
            // optString returns "" for a missing key, so an absent field shows as empty text
            // instead of throwing.
            String score = obj.optString("score");
            todayScore = obj.optString("todayScore");
            topScore = obj.optString("topScore");
            allScore = obj.optString("totalScore");
            prevTodayOrder = obj.optString("prevTodayOrder");
            todayOrder = obj.optString("todayOrder");
            prevAllOrder = obj.optString("prevAllOrder");
            allOrder = obj.optString("allOrder");
            todayNum = obj.optString("todayNum");

            scoreView.setText(score);
            rankView.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);

            // A prevTodayOrder of "false" skips the comparison and leaves the arrow and label as
            // they were.
            if (!"false".equals(prevTodayOrder)) {
                // A non-numeric rank throws NumberFormatException, which is caught below after the
                // score and rank text are already set.
                int icount = Integer.parseInt(prevTodayOrder);
                int ikount = Integer.parseInt(todayOrder);
                Logger.logInfo("ADGN", "int 提交前今日排名" + icount + "  提交后今日排名:" + ikount);
                // Example: 12 before and 7 after gives cha = 5 and the label "+5"; 7 before and 12
                // after gives -5 and hides both views.
                int cha = icount - ikount;
                Logger.logInfo("ADGN", "int 排名差值" + cha);
                if (cha > 0) {
                    arrowView.setVisibility(View.VISIBLE);
                    diffView.setVisibility(View.VISIBLE);
                    diffView.setText("+" + cha);
                } else {
                    arrowView.setVisibility(View.GONE);
                    diffView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // Both JSON and number parse errors are only printed.
            e.printStackTrace();
        }
    }
}
