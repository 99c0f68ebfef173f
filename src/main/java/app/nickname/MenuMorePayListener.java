/*
 * Opens PayActivity from the hosting MenuMoreActivity on tap, using an explicit intent with no
 * extras; the menu is not finished, so it stays on the back stack.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.Features.PayActivity;

public class MenuMorePayListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public MenuMorePayListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PayActivity.class);
        activity.startActivity(i);
    }
}
