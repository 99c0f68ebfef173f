/*
 * Handles the reply to the level request that ShowResultRunnable sends once the challenge ends. It
 * stores the returned total score and its level detail on the activity, then compares the level
 * key "first_second" with the key saved in preferences for the current user. When the two differ
 * it sets levelChanged, newLevelKey and oldLevelKey, which ScorePopupClickListener reads when the
 * result popup is closed. Only onSuccess does any work.
 */
package app.calc15.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

/** Checks whether the submitted score changed the user's achievement level */
public class AchievementCallback implements Callback.CommonCallback<String> {
    /**
     * Activity whose score, level and change fields this callback writes.
     */
    public final Calculation15Activity activity;

    public AchievementCallback(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1003:", response.toString());

            JSONObject jo = new JSONObject(response);
            //  判断等级是否有更新
            if (jo.has("info")) {
                JSONObject joResult = jo.optJSONObject("info");
                // The score is read as text and parsed as a long. Without an "info" object, the
                // previous totalScore and levelDetail stay in place.
                long totalScore = Long.parseLong(String.valueOf(joResult.opt("score")));
                activity.totalScore = totalScore;
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);

            }

            // A totalScore of -1 is treated as missing and skips the level comparison.
            if ("".equals(activity.totalScore) || activity.totalScore == -1) {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");

            } else {
                Logger.logInfo("AchItemBean","AchItemBean 关键数据  :  "+AppUtils.getLevelName(activity.totalScore)+"_"+activity.levelDetail.second);
                Logger.logInfo("AchItemBean","AchItemBean 关键数据  :  "+activity.levelDetail.first+"_"+activity.levelDetail.second);

                // Level key built from the two parts, e.g. first 2 and second 3 give "2_3". The
                // saved key defaults to empty, so a user with no saved key always counts as
                // changed.
                String nowAB = activity.levelDetail.first+"_"+activity.levelDetail.second;
                String bodyAB = AppUtils.getPrefString(activity, "UseAchItemBean"+WebAccess.userId, "");

                // The saved preference is not written here, so it still holds the old key
                // afterwards.
                if (!nowAB.equals(bodyAB)){
                    Logger.logInfo("AchItemBean", "等级更新!!!" + bodyAB + " ---> " + nowAB);
                    activity.levelChanged = true;
                    activity.newLevelKey = nowAB;
                    activity.oldLevelKey = bodyAB;
                }
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only logged, and the activity fields keep their
            // earlier values.
            e.printStackTrace();
            Logger.logInfo("ADGN", "个人信息解析失败:" + e.toString());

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
