/*
 * Starts AchievementActivity from the profile page and hands over the isSelf flag and the score.
 */
package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class OpenAchievementListener implements View.OnClickListener {
	public final PersonalActivity activity;

	public OpenAchievementListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AchievementActivity.class);
		// Both extras are strings. isMe is "true" or "false", and totalScore is the score's
		// decimal text.
		if (activity.isSelf) {
			intent.putExtra("isMe", "true");
		} else {
			intent.putExtra("isMe", "false");
		}
		intent.putExtra("totalScore", String.valueOf(activity.score));
		activity.startActivity(intent);
	}
}
