/*
 * Checks, after a memory result, whether the user's level changed. It parses the new total score,
 * derives the level pair, and compares it as "first_second" with the pair last saved under the
 * per-user "UseAchItemBean" key by the home screens' achievement callbacks. When the two differ it
 * opens the level progress popup with the old and new pairs.
 */
package app.home.callback;

import android.util.Log;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;

import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultAchievementCallback implements Callback.CommonCallback<String> {
    public final InstantMemoryResultActivity activity;

    public ResultAchievementCallback(InstantMemoryResultActivity activity) {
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
                activity.totalScore = Long.parseLong(String.valueOf(infos.opt("score")));
                activity.levelDetail = AppUtils.getLevelDetail(activity.totalScore);
            }

            // The empty-string check never matches a long, so only a totalScore of -1 skips the
            // level comparison and logs that the score is empty.
            if(!"".equals(activity.totalScore)&&activity.totalScore!=-1){
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + AppUtils.getLevelName(activity.totalScore) + "_" + activity.levelDetail.second);
                Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first+ "_" + activity.levelDetail.second);
                String newAchItemBean = activity.levelDetail.first + "_" + activity.levelDetail.second;
                // With nothing saved yet the default is an empty string, which differs from any
                // new pair, so the popup opens.
                String onAchItemBean = AppUtils.getPrefString(activity, "UseAchItemBean" + WebAccess.userId, "");
                if (!newAchItemBean.equals(onAchItemBean)) {
                    Logger.logInfo("AchItemBean", "等级更新!!!" + onAchItemBean + " ---> " + newAchItemBean);
                    InstantMemoryResultActivity.showProgressPopup(activity, onAchItemBean, newAchItemBean);
                }
            }else {
                Logger.logInfo("AchItemBean", "AchItemBean---totalScore数据为空");
            }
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
