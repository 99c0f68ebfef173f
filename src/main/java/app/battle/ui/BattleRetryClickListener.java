/*
 * Click handler that passes a tap to the activity's checkOptionA, printing any exception instead
 * of letting it leave the click handler.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;

public class BattleRetryClickListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattleRetryClickListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.checkOptionA();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
