/*
 * Closes the hosting PersonalCenterActivity when the bound view is tapped; unlike the other
 * PersonalCenter listeners it has no tap throttle.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;

public class PersonalCenterCloseListener implements View.OnClickListener {

    private final PersonalCenterActivity activity;

    public PersonalCenterCloseListener(PersonalCenterActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
