/*
 * Network callback that reads the user's score from a JSON response and stores the derived level
 * on the home activity. When an "info" object is present it sets total from info.score and
 * levelDetail from AppUtils.getLevelDetail. It then logs levelDetail and saves it as
 * "first_second" under a key built from WebAccess.userId. The cancel, error and finish hooks do
 * nothing.
 */
package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

public class HomeAchievementCallback implements Callback.CommonCallback<String> {
    public final WJNHomeActivity activity;

    public HomeAchievementCallback(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            Log.d("1003:", response.toString());
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("info")) {
                JSONObject info = jsonObject.optJSONObject("info");
                // Going through String.valueOf lets the score arrive as either a JSON number or a
                // numeric string.
                this.activity.total = Long.parseLong(String.valueOf(info.opt("score")));
                AppUtils.getProgressValues(this.activity.total);
                this.activity.levelDetail = AppUtils.getLevelDetail(this.activity.total);
            }
            // This runs even when "info" is absent, so it logs and saves whatever levelDetail
            // already holds.
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + this.activity.levelDetail.first + "_" + this.activity.levelDetail.second);
            AppUtils.saveStringList(this.activity, "UseAchItemBean" + WebAccess.userId, this.activity.levelDetail.first + "_" + this.activity.levelDetail.second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {

    }

    @Override
    public void onError(Throwable throwable, boolean onCallback) {

    }
}
