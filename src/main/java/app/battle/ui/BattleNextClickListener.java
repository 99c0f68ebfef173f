/*
 * Click handler that passes a tap to the activity's checkOptionB; any exception it throws is
 * printed instead of leaving the click handler.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;

public class BattleNextClickListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattleNextClickListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.checkOptionB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
