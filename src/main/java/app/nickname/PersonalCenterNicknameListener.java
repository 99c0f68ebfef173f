/*
 * Opens SetNicknameActivity from PersonalCenterActivity on tap, guarded by the 800 ms throttle it
 * shares with the head and avatar listeners.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Features.SetNicknameActivity;

public class PersonalCenterNicknameListener implements View.OnClickListener {
    private final PersonalCenterActivity activity;

    public PersonalCenterNicknameListener(PersonalCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A tap exactly 800 ms after the last accepted one passes, since the check is strictly
        // less than.
        if (now - activity.lastClickTime < 800) {
            return;
        }
        activity.lastClickTime = now;
        Intent i = new Intent(activity, SetNicknameActivity.class);
        activity.startActivity(i);
    }
}
