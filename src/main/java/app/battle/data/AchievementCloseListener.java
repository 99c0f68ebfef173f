/*
 * Click handler that closes the achievement screen by finishing the AchievementActivity it was
 * given at construction.
 */
package app.battle.data;

import android.view.View;

import com.dalvetro.jimmythinking.Personal.AchievementActivity;

public class AchievementCloseListener implements View.OnClickListener {
	public final AchievementActivity activity;

	public AchievementCloseListener(AchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
