/*
 * Opens AchievementActivity from a profile page, passing whether the profile is the user's own and
 * its total score.
 */
package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class OpenAchievementFromButtonListener implements
		View.OnClickListener {
	public final PersonalActivity activity;

	public OpenAchievementFromButtonListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AchievementActivity.class);
		// isMe goes as the text "true" or "false", not a boolean. totalScore is also text, so a
		// score of 120 becomes "120".
		if (activity.isSelf) {
			intent.putExtra("isMe", "true");
		} else {
			intent.putExtra("isMe", "false");
		}
		intent.putExtra("totalScore", String.valueOf(activity.score));
		activity.startActivity(intent);
	}
}
