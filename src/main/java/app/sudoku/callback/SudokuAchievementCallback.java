/*
 * Takes the server's JSON reply with the user's total score on the sudoku home screen and stores
 * the score and its derived level pair on the activity. It saves the pair as "first_second" under
 * "UseAchItemBean" plus the user id, the key ResultAchievementCallback compares against when a
 * memory result arrives.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class SudokuAchievementCallback implements Callback.CommonCallback<String> {
    public final SudokuHomeActivity activity;

    public SudokuAchievementCallback(SudokuHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String paramStr) {

        try {
            Log.d("1003:", paramStr.toString());
            JSONObject info = new JSONObject(paramStr);

            if (info.has("info")) {
                JSONObject infos = info.optJSONObject("info");
                // String.valueOf lets the score arrive as a JSON number or string; an absent or
                // non-numeric one throws NumberFormatException, outside the JSONException handler.
                activity.totalScore = Long.parseLong(String.valueOf(infos.opt("score")));
                AppUtils.getProgressValues(activity.totalScore);
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }

            // Without an "info" object, levelDetail keeps its earlier value, and that value is
            // logged and saved.
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);

            // The pair is joined with an underscore, so a pair of 3 and 120 is stored as "3_120".
            AppUtils.saveStringList(activity, "UseAchItemBean" + WebAccess.userId, activity.levelDetail.first + "_" + activity.levelDetail.second);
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
