/*
 * Opens SetHeadActivity on tap with the same 800 ms throttle as PersonalCenterAvatarListener, so
 * both views lead to the same screen.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Features.SetHeadActivity;

public class PersonalCenterHeadListener implements View.OnClickListener {
    private final PersonalCenterActivity activity;

    public PersonalCenterHeadListener(PersonalCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A rejected tap does not update lastClickTime: taps at 0, 500 and 900 ms open the screen
        // at 0 and 900 only.
        if (now - activity.lastClickTime < 800) {
            return;
        }
        activity.lastClickTime = now;
        Intent i = new Intent(activity, SetHeadActivity.class);
        activity.startActivity(i);
    }
}
