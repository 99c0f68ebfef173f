/*
 * Fetches the user's total score after a game and derives the level with AppUtils.getLevelDetail.
 * It compares that level, as "first_second", with the level HomeScoreCallback stored under
 * "UseAchItemBean" plus userId. When the two strings differ, Calculation15ResultActivity.showPopup
 * is called with the old and new levels. This callback only reads that key and never writes it.
 */
package app.calc15.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultScoreCallback implements Callback.CommonCallback<String> {
    public final Calculation15ResultActivity activity;

    public ResultScoreCallback(Calculation15ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSuccess(String body) {
        try {
            Log.d("1003:", body.toString());
            JSONObject json = new JSONObject(body);
            if (json.has("info")) {
                JSONObject info = json.optJSONObject("info");
                String currentStr = String.valueOf(info.opt("score"));
                // A missing or non-numeric score makes parseLong throw NumberFormatException,
                // which the catch below handles.
                activity.totalScore = Long.parseLong(currentStr);
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }
            // Without an "info" key, totalScore and levelDetail keep the values they already held.
            // A totalScore of -1 skips the comparison.
            if (!"".equals(activity.totalScore) && activity.totalScore != -1) {
                // The level name is used only in the log line below.
                String name = AppUtils.getLevelName(activity.totalScore);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + name + "_" + activity.levelDetail.second);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
                String currentLevel = activity.levelDetail.first + "_" + activity.levelDetail.second;
                // Because the stored level falls back to an empty default, a user with nothing
                // stored never matches the current level, which always contains an underscore.
                String savedLevel = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
                // Level differs from the stored one: show the level-up popup
                if (!currentLevel.equals(savedLevel)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + savedLevel + " ---> " + currentLevel);
                    // For example, a stored "2_3" and a current "3_1" differ, so showPopup
                    // receives "2_3" as the old level and "3_1" as the new one.
                    Calculation15ResultActivity.showPopup(activity, savedLevel, currentLevel);
                }
            } else {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException httpError) {

    }

    @Override
    public void onError(Throwable e, boolean x) {

    }
}
