/*
 * Handles the server reply for the player's achievement score on the memory game screen. On
 * success it parses the JSON, stores the total score and its level detail on the activity, and
 * compares that level with the one last saved in preferences for this user. A changed level only
 * sets fields on the activity. The error, cancel and finish callbacks do nothing.
 */
package app.home.callback;

import android.util.Log;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成就进度结果回调
 */
public class AchievementResultCallback implements Callback.CommonCallback<String> {
    private final InstantMemoryActivity activity;

    public AchievementResultCallback(InstantMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException error) {
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onSuccess(String s) {
        try {
            Log.d("1003:", s.toString());
            JSONObject jsonObject = new JSONObject(s);
            // Without an info object, totalScore keeps its earlier value and the checks below use
            // it.
            if (jsonObject.has("info")) {
                JSONObject info = jsonObject.optJSONObject("info");
                // The score is turned into text before parsing, so a JSON number 1250 and a string
                // "1250" both give 1250L. levelDetail is then derived from that value, and its
                // first and second parts are read below.
                activity.totalScore = Long.parseLong(String.valueOf(info.opt("score")));
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }

            // A totalScore of -1 skips the level comparison.
            if ("".equals(activity.totalScore) || activity.totalScore == -1) {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
            } else {

                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);

                // Builds a record such as "3_2" from levelDetail's two parts. The preference key
                // ends with WebAccess.userId, so each user has a separate record, and a missing
                // entry reads as "", which never equals a built record.
                String modelUseRecord = activity.levelDetail.first + "_" + activity.levelDetail.second;
                String progressRecord = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
                if (!modelUseRecord.equals(progressRecord)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + progressRecord + " ---> " + modelUseRecord);
                    // Any difference, including a first run with nothing stored, flags the
                    // activity and hands it both the new and the old record. This method only
                    // reads the preference and never writes it back.
                    activity.loggedIn = true;

                    activity.answerRecord = modelUseRecord;
                    activity.progressRecord = progressRecord;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
