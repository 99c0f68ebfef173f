/*
 * Handles the reply to the user-info request (code 1003) that ShowResultPopupTask sends after a
 * finished game. It reads the score under "info" and turns it into a level pair with
 * AppUtils.getLevelDetail. It then compares that level's key with the key saved in preferences for
 * the current WebAccess.userId. On a mismatch it shows nothing itself but leaves the old and new
 * keys on the Sudoku9Activity. Errors and cancellations do nothing, so the activity's fields stay
 * as they were.
 */
package app.sudoku.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class AchievementHandler implements Callback.CommonCallback<String> {
    public final Sudoku9Activity activity;

    public AchievementHandler(Sudoku9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1003:", response.toString());
            JSONObject json1 = new JSONObject(response);
            if (json1.has("info")) {
                JSONObject json = json1.optJSONObject("info");
                // String.valueOf turns the score into text whether the JSON holds it as a number
                // or a string, and that text is then parsed as a long.
                activity.totalScore = Long.parseLong(String.valueOf(json.opt("score")));
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }
            // Without "info", totalScore and levelDetail keep their earlier values. A totalScore of -1
            // ends the handler before any comparison.
            if ("".equals(activity.totalScore) || activity.totalScore == -1) {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
                return;
            }
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
            String useKey = activity.levelDetail.first + "_" + activity.levelDetail.second;
            // The key is saved per user. The empty default never equals a key holding "_", so a
            // user with nothing saved always counts as changed.
            String keyy = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
            // the stored level differs from the current one: remember the level change
            if (!useKey.equals(keyy)) {
                Logger.logInfo("AchItemBean", "等级更新!!!" + keyy + " ---> " + useKey);
                activity.hintShown = true;
                activity.pendingText = useKey;
                activity.pendingKey = keyy;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logInfo("ADGN", "个人信息解析失败:" + e.toString());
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
