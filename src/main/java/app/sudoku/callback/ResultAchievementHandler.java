/*
 * Handles a user-info reply on the result screen. It turns the score under "info" into a level
 * pair via AppUtils.getLevelDetail, builds a "first_second" key from it, and compares that key
 * with the one saved in preferences for the current WebAccess.userId. When they differ, it calls
 * SudokuResultActivity.showResultPopup at once with the old and new keys. Errors and cancellations
 * do nothing.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.SudokuResultActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ResultAchievementHandler implements Callback.CommonCallback<String> {
    public final SudokuResultActivity activity;

    public ResultAchievementHandler(SudokuResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1003:", response.toString());
            JSONObject json1 = new JSONObject(response);
            if (json1.has("info")) {
                JSONObject json = json1.optJSONObject("info");
                // The "score" under "info" is parsed as a long. Without "info", totalScore and
                // levelDetail keep their earlier values.
                activity.totalScore = Long.parseLong(String.valueOf(json.opt("score")));
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }
            // A totalScore of -1 ends the handler before any comparison.
            if ("".equals(activity.totalScore) || activity.totalScore == -1) {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
                return;
            }
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
            // A first part of 3 and a second part of 2 give the key "3_2".
            String useKey = activity.levelDetail.first + "_" + activity.levelDetail.second;
            // The key is saved per user. The empty default never equals a key holding "_", so a
            // user with nothing saved always gets the popup.
            String keyy = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
            // the stored level differs from the current one: show the level change
            if (!useKey.equals(keyy)) {
                Logger.logInfo("AchItemBean", "等级更新!!!" + keyy + " ---> " + useKey);
                // The saved key is passed first and the new key second.
                SudokuResultActivity.showResultPopup(activity, keyy,useKey);
            }
        } catch (JSONException e) {
            // Unlike the home-screen handler, this one only prints a parse failure and does not
            // log it.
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
