package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import f.a.d.c_2;
import f.a.d.d_2;

/**
 * Same level check as on the result screen, but here it only records the change for
 * BattlePopupClickListener.
 */
public class BattleAchievementCallback implements d_2 {
    public final WJNBattlingActivity activity;

    public BattleAchievementCallback(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {

    }

    @Override
    public void d(Throwable exception, boolean errorResponse) {

    }

    @Override
    public void c(c_2 error) {

    }

    @Override
    public void k(Object responseBody) {
        String response = (String) responseBody;

        try {
            Log.d("1003:", response.toString());
            JSONObject obj = new JSONObject(response);
            if (obj.has("info")) {
                JSONObject info = obj.optJSONObject("info");
                // Without "info", lastEventTime and pendingLoader keep their earlier values.
                activity.lastEventTime = Long.parseLong(String.valueOf(info.opt("score")));
                activity.pendingLoader = AppUtils.getLevelDetail(activity.lastEventTime);
            }

            // A lastEventTime of -1 marks missing data, so only the log line below runs.
            if (!"".equals(activity.lastEventTime) && activity.lastEventTime != -1) {
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.lastEventTime) + "_" + activity.pendingLoader.subLevel);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.pendingLoader.level + "_" + activity.pendingLoader.subLevel);
                String newBeans = activity.pendingLoader.level + "_" + activity.pendingLoader.subLevel;
                String olBeans = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
                if (!newBeans.equals(olBeans)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + olBeans + " ---> " + newBeans);
                    // pendingText holds the new pair and pendingHint the old one. An empty stored
                    // pair makes the popup click close the screen instead.
                    activity.started = true;
                    activity.pendingText = newBeans;
                    activity.pendingHint = olBeans;
                }
                return;
            }
            Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("ADGN", "个人信息解析失败:" + e.toString());
        }
    }
}
