/*
 * Handles the reply that carries the player's score. It stores the score and its level pair on the
 * battle activity. When that pair differs from the one saved in preferences for the current user,
 * it arms the level-change popup by filling started, currentHint and lastHint, which
 * BattlePopupClickListener reads on the next click. The finish, error and cancel callbacks do
 * nothing, so a failed request leaves those activity fields as they were.
 */
package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

public class BattleAchievementCallback implements Callback.CommonCallback<String> {
    public final WJNBattlingActivity activity;

    public BattleAchievementCallback(WJNBattlingActivity activity) {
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
            if (obj.has("info")) {
                JSONObject info = obj.optJSONObject("info");
                // Without "info", totalScore and levelDetail keep their earlier values.
                activity.totalScore = Long.parseLong(String.valueOf(info.opt("score")));
                // The level pair is derived from the new score; its first and second parts are
                // joined below with "_" into the string that is compared with the saved one.
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }

            // A totalScore of -1 marks missing data, so only the log line below runs.
            if (!"".equals(activity.totalScore) && activity.totalScore != -1) {
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
                String newBeans = activity.levelDetail.first + "_" + activity.levelDetail.second;
                // The saved pair is keyed by the current user id and reads as "" when absent, and
                // "" never equals a joined pair, which always holds "_".
                String olBeans = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
                // Any difference, including an empty saved pair, arms the popup; a matching pair
                // leaves started untouched.
                if (!newBeans.equals(olBeans)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + olBeans + " ---> " + newBeans);
                    // currentHint holds the new pair and lastHint the old one. An empty stored
                    // pair makes the popup click close the screen instead.
                    activity.started = true;
                    activity.currentHint = newBeans;
                    activity.lastHint = olBeans;
                }
                return;
            }
            Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply is only printed and logged, so the activity keeps its previous
            // score and level fields.
            Logger.logInfo("ADGN", "个人信息解析失败:" + e.toString());
        }
    }
}
