/*
 * Closes the activity's achievementPopup on click and clears the field. After that,
 * ScorePopupClickListener's isShowing guard sees no popup and can build a new one. Any exception
 * from dismiss is ignored, and in that case the field is not cleared.
 */
package app.calc15.ui;

import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Dismisses the achievement popup */
public class PopupDismissListener implements View.OnClickListener {
    public final Calculation15Activity activity;

    public PopupDismissListener(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        try {
            if (activity.achievementPopup != null) {
                activity.achievementPopup.dismiss();
                activity.achievementPopup = null;
            }
        } catch (Exception e) {

        }
    }
}
