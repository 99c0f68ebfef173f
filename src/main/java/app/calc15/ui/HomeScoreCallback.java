/*
 * Takes the user's total score from a server response, turns it into a level with
 * AppUtils.getLevelDetail and stores that level in preferences under a key for each user.
 * ResultScoreCallback later reads the same key and compares it with a freshly computed level, so
 * the value stored here decides whether a level-up popup appears. The cancel, error and finish
 * callbacks do nothing.
 */
package app.calc15.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import org.xutils.common.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeScoreCallback implements Callback.CommonCallback<String> {
    public final CalculationHomeActivity activity;

    public HomeScoreCallback(CalculationHomeActivity activity) {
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
                // The score can arrive as any JSON type, so it is turned into text first and
                // parseLong accepts both numbers and numeric strings.
                activity.score = Long.parseLong(currentStr);
                AppUtils.getProgressValues(activity.score);
                activity.levelDetail = AppUtils.getLevelDetail(activity.score);
            }
            // Without an "info" key, levelDetail keeps whatever value it already held, and that
            // value is saved again.
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + activity.levelDetail.first + "_" + activity.levelDetail.second);
            // The key is "UseAchItemBean" plus WebAccess.userId, so each user has a separate
            // entry. A levelDetail pair of (3, 2) is stored as "3_2".
            AppUtils.saveStringList(activity, "UseAchItemBean" + WebAccess.userId, activity.levelDetail.first + "_" + activity.levelDetail.second);
        } catch (JSONException e) {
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
