/*
 * Starts a round when tapped. It hides the overlay, saves the current index, maps the activity's
 * corre value to a difficulty, and asks the activity to prepare a round of that difficulty for the
 * category chosen for this round.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

public class BattleStartClickListener implements View.OnClickListener {
    public final WJNBattlingActivity activity;

    public BattleStartClickListener(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.overlayLayout.setVisibility(View.GONE);
            activity.saveCurrentIndex();
            WJNBattlingActivity.DifficultyLevel diff;
            // A corre of 0 or below gives easy, above 0 up to 1 gives medium, and above 1 gives
            // hard. An exception in any step is swallowed, so a failed start after the first line
            // leaves the overlay hidden.
            if (activity.corre <= 0) {
                diff = WJNBattlingActivity.DifficultyLevel.EasyLevel;
            } else if (activity.corre <= 1) {
                diff = WJNBattlingActivity.DifficultyLevel.MediumLevel;
            } else {
                diff = WJNBattlingActivity.DifficultyLevel.HardLevel;
            }
            activity.prepareRound(diff, activity.getCategoryForRound());
        } catch (Exception e) {
        }
    }
}
