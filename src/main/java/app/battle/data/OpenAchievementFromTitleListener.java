/*
 * Click handler that opens AchievementActivity for the profile shown, with its ownership flag and
 * total score.
 */
package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class OpenAchievementFromTitleListener implements View.OnClickListener {
	public final PersonalActivity activity;

	public OpenAchievementFromTitleListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AchievementActivity.class);
		// The receiver must read isMe as a string, "true" or "false". A score of 7 arrives as "7".
		if (activity.isSelf) {
			intent.putExtra("isMe", "true");
		} else {
			intent.putExtra("isMe", "false");
		}
		intent.putExtra("totalScore", String.valueOf(activity.score));
		activity.startActivity(intent);
	}
}
