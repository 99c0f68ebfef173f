/*
 * Fills the score display from the server's score reply. It parses the JSON, shows the round score
 * and today's rank, and compares today's rank before and after submission to show how many places
 * the player rose. Only the four views given to the constructor are changed. The error, cancel and
 * finish callbacks do nothing.
 */
package app.home.callback;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Logger;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分数结果回调
 */
public class ScoreResultCallback implements Callback.CommonCallback<String> {
    private final TextView scoreView;
    private final TextView orderView;
    private final ImageView diffIcon;
    private final TextView diffView;

    public ScoreResultCallback(InstantMemoryActivity activity, TextView scoreTextView, TextView orderTextView, ImageView orderIcon, TextView diffTextView) {
        this.scoreView = scoreTextView;
        this.orderView = orderTextView;
        this.diffIcon = orderIcon;
        this.diffView = diffTextView;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            Log.d("1010:", s.toString());
            JSONObject jsonObject = new JSONObject(s);
            String score;
            String todayScore;
            String topScore;
            String totalScore;
            String prevAllOrder;
            String allOrder;
            String prevTodayOrder;
            String todayOrder;
            String todayNum;
            // optString returns "" for a missing key, so an absent field shows as empty text, and
            // an empty rank later fails to parse.
            score = jsonObject.optString("score");
            todayScore = jsonObject.optString("todayScore");
            topScore = jsonObject.optString("topScore");
            totalScore = jsonObject.optString("totalScore");
            prevAllOrder = jsonObject.optString("prevAllOrder");
            allOrder = jsonObject.optString("allOrder");
            prevTodayOrder = jsonObject.optString("prevTodayOrder");
            todayOrder = jsonObject.optString("todayOrder");
            todayNum = jsonObject.optString("todayNum");

            scoreView.setText(score);
            // The rank is shown with the suffix 名 even when todayOrder is empty, which gives just
            // "名".
            orderView.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            // When prevTodayOrder is "false", the difference icon and text are not touched and
            // keep whatever visibility they had.
            if (!"false".equals(prevTodayOrder)) {
                // Both ranks must be numeric here; a non-number throws NumberFormatException,
                // which is caught below and skips the comparison.
                int prevO = Integer.parseInt(prevTodayOrder);
                int currentO = Integer.parseInt(todayOrder);
                Logger.logInfo("ADGN", "int 提交前今日排名" + prevO + "  提交后今日排名:" + currentO);
                // A positive difference means a smaller, better rank. For example, 12 before and 8
                // after gives 4 and shows "+4". Equal ranks give 0, and a move from 5 to 9 gives
                // -4; both hide the icon and text.
                int diffVal = prevO - currentO;
                Logger.logInfo("ADGN", "int 排名差值" + diffVal);
                if (diffVal > 0) {
                    diffIcon.setVisibility(View.VISIBLE);
                    diffView.setVisibility(View.VISIBLE);
                    diffView.setText("+" + diffVal);
                } else {
                    diffIcon.setVisibility(View.GONE);
                    diffView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            // A parse failure only prints a stack trace. Views set before the failure, such as the
            // score and rank text, keep their new values.
            e.printStackTrace();
        }
    }
}
