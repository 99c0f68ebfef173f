/*
 * Opens SetGradeActivity from the hosting MenuMoreActivity on tap, using an explicit intent with
 * no extras; the menu is not finished, so it stays on the back stack.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.SetGradeActivity;

public class MenuMoreGradeListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public MenuMoreGradeListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, SetGradeActivity.class);
        activity.startActivity(i);
    }
}
