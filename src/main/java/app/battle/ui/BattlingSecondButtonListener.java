/*
 * Click handler for a second option button: each click calls the battle activity's checkOptionD,
 * and any exception it throws is printed and swallowed.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

import org.json.JSONException;

public class BattlingSecondButtonListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattlingSecondButtonListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.checkOptionD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
