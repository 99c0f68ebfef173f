/*
 * Handles a score reply on the result screen. It shows the score and today's rank, shows a crown
 * and a "+n" badge when today's rank improved, and then asks the activity to load the top-five
 * records. The other fields in the reply are read but not used. A JSON parse failure skips
 * everything, including the top-five load.
 */
package app.sudoku.callback;

import android.util.Log;
import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.SudokuResultActivity;

import app.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ResultScoreHandler implements Callback.CommonCallback<String> {
    public final SudokuResultActivity activity;

    public ResultScoreHandler(SudokuResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1012:", response.toString());
            JSONObject json1 = new JSONObject(response);
            json1.optString("todayTop");
            json1.optString("topTime");
            String score = json1.optString("score");
            json1.optString("prevAllOrder");
            json1.optString("allOrder");
            String prevTodayOrder = json1.optString("prevTodayOrder");
            String todayOrder = json1.optString("todayOrder");
            json1.optString("todayNum");


            activity.timeView.setText(score);
            // The rank is shown with the "名" suffix even when todayOrder is missing, because
            // optString then yields an empty string.
            activity.scoreView.setText(todayOrder + "名");
            Logger.logInfo("ADGN", "string  提交前今日排名" + prevTodayOrder + "  提交后今日排名:" + todayOrder);
            // "false" means there was no ranking before this submission
            if (!"false".equals(prevTodayOrder)) {
                int ptn;
                int tn;
                try {
                    ptn = Integer.parseInt(prevTodayOrder);
                    tn = Integer.parseInt(todayOrder);
                } catch (NumberFormatException e) {
                    // A rank that is not a number counts as no climb.
                    ptn = 0;
                    tn = 0;
                }
                Logger.logInfo("ADGN", "int 提交前今日排名" + ptn + "  提交后今日排名:" + tn);
                // A smaller rank is better, so the climb is the previous rank minus the current
                // one. Going from 12 to 7 gives 5 and shows "+5"; going from 7 to 12 gives -5 and
                // hides both views.
                int diff = ptn - tn;
                Logger.logInfo("ADGN", "int 排名差值" + diff);
                if (diff > 0) {
                    activity.crownView.setVisibility(View.VISIBLE);
                    activity.bestTimeView.setVisibility(View.VISIBLE);
                    activity.bestTimeView.setText("+" + diff);
                } else {
                    activity.crownView.setVisibility(View.GONE);
                    activity.bestTimeView.setVisibility(View.GONE);
                }
            }
            // This call runs whether or not a previous rank existed. When the previous rank is
            // "false", the crown and badge keep their current visibility. Only a JSON parse
            // failure skips the call.
            activity.loadTopFiveRecords();
        } catch (JSONException e) {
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
