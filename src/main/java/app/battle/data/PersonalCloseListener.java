/*
 * Click handler that closes the profile page by finishing the PersonalActivity it holds.
 */
package app.battle.data;

import android.view.View;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;

public class PersonalCloseListener implements View.OnClickListener {
	public final PersonalActivity activity;

	public PersonalCloseListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
