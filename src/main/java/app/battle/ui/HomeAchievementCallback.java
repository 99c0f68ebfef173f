package app.battle.ui;

import android.util.Log;

import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.core.WebAccess;
import app.util.AppUtils;
import f.a.d.c_2;
import f.a.d.d_2;

public class HomeAchievementCallback implements d_2 {
    public final WJNHomeActivity activity;

    public HomeAchievementCallback(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k(Object result) {
        String response = (String) result;
        try {
            Log.d("1003:", response.toString());
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("info")) {
                JSONObject info = jsonObject.optJSONObject("info");
                // The score may be a JSON number or a string. String.valueOf then parseLong
                // accepts both, so 1200 or "1200" gives 1200.
                this.activity.fallbackTotal = Long.parseLong(String.valueOf(info.opt("score")));
                AppUtils.getProgressValues(this.activity.fallbackTotal);
                this.activity.dataLoader = AppUtils.getLevelDetail(this.activity.fallbackTotal);
            }
            Logger.logInfo("AchItemBean", "AchItemBean 关键数据  :  " + this.activity.dataLoader.first + "_" + this.activity.dataLoader.second);
            // Stored under a per-user key; user 42 gives "UseAchItemBean42", with the value
            // "first_second".
            AppUtils.saveStringList(this.activity, "UseAchItemBean" + WebAccess.userId, this.activity.dataLoader.first + "_" + this.activity.dataLoader.second);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void c(c_2 cancelled) {

    }

    @Override
    public void d(Throwable throwable, boolean onCallback) {

    }
}
