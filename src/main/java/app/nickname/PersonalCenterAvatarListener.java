/*
 * Opens SetHeadActivity on tap unless the last accepted tap was under 800 ms ago.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.Features.SetHeadActivity;

public class PersonalCenterAvatarListener implements View.OnClickListener {
    private final PersonalCenterActivity activity;

    public PersonalCenterAvatarListener(PersonalCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // lastClickTime lives on the activity and is shared with the other PersonalCenter
        // listeners, so an accepted nickname tap at 1000 ms blocks this tap at 1500 ms.
        if (now - activity.lastClickTime < 800) {
            return;
        }
        activity.lastClickTime = now;
        Intent i = new Intent(activity, SetHeadActivity.class);
        activity.startActivity(i);
    }
}
