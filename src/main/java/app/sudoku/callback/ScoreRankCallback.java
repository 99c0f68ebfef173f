/*
 * Fills the score popup from the code 1012 reply. The score and today's rank text are set straight
 * from the JSON. When a numeric previous rank is present, the rank change is shown or hidden. The
 * activity argument is not kept; only the four views are stored. Errors, cancellation and finish
 * are ignored, so the views stay as inflated.
 */
package app.sudoku.callback;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Logger;

import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：排名和成绩请求回调
 */
public class ScoreRankCallback implements Callback.CommonCallback<String> {
    public final TextView scoreText;
    public final TextView rankText;
    public final ImageView arrowImage;
    public final TextView diffText;

    public ScoreRankCallback(SudokuActivity activity, TextView scoreText, TextView rankText, ImageView arrowImage, TextView diffText) {
        this.scoreText = scoreText;
        this.rankText = rankText;
        this.arrowImage = arrowImage;
        this.diffText = diffText;
    }

    @Override
    public void onSuccess(String message) {
        try {
            //解析json数据
            Log.d("1010:",message.toString());
            JSONObject object = new JSONObject(message);
            // optString returns an empty string for missing keys, so a reply without score blanks
            // the score text and one without todayOrder shows only "名".
            String score = object.optString("score");
            String todayScore = object.optString("todayScore");
            String topScore = object.optString("topScore");
            String totalScore = object.optString("totalScore");
            String prevAllOrder = object.optString("prevAllOrder");
            String allOrder = object.optString("allOrder");
            String prevTodayOrder = object.optString("prevTodayOrder");
            String todayOrder = object.optString("todayOrder");
            String todayNum = object.optString("todayNum");
            // 获得到得分和排名直接显示
            scoreText.setText(score);
            rankText.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            //尝试Int解析
            if (!"false".equals(prevTodayOrder)) {
                int ptd = Integer.parseInt(prevTodayOrder);
                int td = Integer.parseInt(todayOrder);

                Logger.logInfo("ADGN", "int 提交前今日排名" + ptd + "  提交后今日排名:" + td);
                // A smaller rank number is better: previous 8 and now 5 give df 3 and show "+3";
                // previous 5 and now 8 give -3 and hide both views.
                int df = ptd - td;
                Logger.logInfo("ADGN", "int 排名差值" + df);
                if (df > 0) {
                    arrowImage.setVisibility(View.VISIBLE);
                    diffText.setVisibility(View.VISIBLE);
                    diffText.setText("+" + df);
                } else {
                    arrowImage.setVisibility(View.GONE);
                    diffText.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onFinished() {

    }
}
