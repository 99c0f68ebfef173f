/*
 * Counterpart of BattleAchievementCallback for the results screen. It reads the score from the
 * reply and stores the score and its level pair on the result activity. It then compares the pair
 * with the one saved in preferences for the current user. When they differ, it shows the progress
 * popup at once through showProgressPopup, with the saved pair as the old value and the computed
 * pair as the new one. Nothing is written to preferences here, and the error callbacks do nothing.
 */
package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

public class ResultAchievementCallback implements Callback.CommonCallback<String> {
    public final WJNResultActivity activity;

    public ResultAchievementCallback(WJNResultActivity activity) {
        this.activity = activity;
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
        try {
            Log.d("1003:", response.toString());
            JSONObject obj = new JSONObject(response);
            // Without "info", totalScore and levelDetail keep their earlier values.
            if (obj.has("info")) {
                JSONObject info = obj.optJSONObject("info");

                activity.totalScore = Long.parseLong(String.valueOf(info.opt("score")));
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }

            // A totalScore of -1 marks missing data and stops before any popup.
            if ("".equals(activity.totalScore) || activity.totalScore == -1) {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
                return;
            }

            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
            // The pair joins level and sub-level with "_", for example "3_2".
            String newBeans = activity.levelDetail.first + "_" + activity.levelDetail.second;
            // An absent preference reads as "", which never equals a joined pair because that
            // always holds "_", so a first run always shows the popup.
            String olBeans = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
            if (!newBeans.equals(olBeans)) {
                Logger.logInfo("AchItemBean", "等级更新!!!" + olBeans + " ---> " + newBeans);
                WJNResultActivity.showProgressPopup(activity, olBeans, newBeans);
            }
        } catch (JSONException e) {
            // A malformed reply is printed and no popup appears.
            e.printStackTrace();
        }
    }
}
