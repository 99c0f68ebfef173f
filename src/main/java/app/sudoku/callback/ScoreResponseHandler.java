/*
 * Handles the reply to the time submission made by ShowResultPopupTask and fills in that task's
 * result popup. It shows the score, today's rank with the "名" suffix, and a rank-up icon with "+n"
 * text when the rank improved. It writes only to the four views handed in; the other reply fields
 * are read and dropped.
 */
package app.sudoku.callback;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.Logger;

import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ScoreResponseHandler implements Callback.CommonCallback<String> {
    public final TextView scoreView;
    public final TextView orderView;
    public final ImageView rankUpIcon;
    public final TextView rankUpText;

    /**
     * The activity argument is not stored.
     */
    public ScoreResponseHandler(Sudoku9Activity activity, TextView scoreView, TextView orderView, ImageView rankUpIcon, TextView rankUpText) {
        this.scoreView = scoreView;
        this.orderView = orderView;
        this.rankUpIcon = rankUpIcon;
        this.rankUpText = rankUpText;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1010:", response.toString());
            JSONObject json1 = new JSONObject(response);
            String score = json1.optString("score");
            json1.optString("todayScore");
            json1.optString("topScore");
            json1.optString("totalScore");
            json1.optString("prevAllOrder");
            json1.optString("allOrder");
            String prevTodayOrder = json1.optString("prevTodayOrder");
            String todayOrder = json1.optString("todayOrder");
            json1.optString("todayNum");


            scoreView.setText(score);
            orderView.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            // "false" means there was no ranking before this submission
            if (!"false".equals(prevTodayOrder)) {
                // If either rank is not a number, parsing throws and the catch below skips the
                // visibility step, leaving the icon and text as they were. The score and rank
                // texts are already set by then.
                int ptn = Integer.parseInt(prevTodayOrder);
                int tn = Integer.parseInt(todayOrder);
                Logger.logInfo("ADGN", "int 提交前今日排名" + ptn + "  提交后今日排名:" + tn);
                // A smaller rank is better. Going from 12 to 7 gives 5 and shows "+5"; no change
                // or a drop hides both views.
                int diff = ptn - tn;
                Logger.logInfo("ADGN", "int 排名差值" + diff);
                if (diff > 0) {
                    rankUpIcon.setVisibility(View.VISIBLE);
                    rankUpText.setVisibility(View.VISIBLE);
                    rankUpText.setText("+" + diff);
                } else {
                    rankUpIcon.setVisibility(View.GONE);
                    rankUpText.setVisibility(View.GONE);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {

    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {

    }

    @Override
    public void onFinished() {

    }
}
