/*
 * Closes the results progress popup when tapped and clears the field, so a later tap does nothing;
 * any exception from dismiss is ignored.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

public class ResultPopupDismissListener implements View.OnClickListener
{
    public final WJNResultActivity activity;

    public ResultPopupDismissListener(WJNResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.progressPopup != null) {
                activity.progressPopup.dismiss();
                activity.progressPopup = null;
            }
        } catch (Exception e) {}
    }
}
