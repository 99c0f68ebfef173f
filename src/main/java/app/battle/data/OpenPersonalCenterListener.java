package app.battle.data;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class OpenPersonalCenterListener implements View.OnClickListener {

	public final PersonalActivity activity;

	public OpenPersonalCenterListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When isSelf is false the click is ignored, so PersonalCenterActivity opens only from one's
		// own page.
		if (!activity.isSelf) {
			return;
		}
		Intent intent = new Intent(activity, PersonalCenterActivity.class);
		activity.startActivity(intent);
	}
}
