/*
 * Closes the battle popup when its background is tapped and sets the field to null, so a repeated
 * tap does nothing and BattlePopupClickListener's showing check lets a new popup open; any
 * exception from dismiss is ignored.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

public class BattlePopupDismissListener implements android.view.View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattlePopupDismissListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
                activity.popupWindow = null;
            }
        } catch (Exception e) {
        }
    }
}
