/*
 * Closes the hosting MenuMoreActivity when the bound view is tapped, by calling finish on the
 * activity passed to the constructor.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;

public class MenuMoreCloseListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public MenuMoreCloseListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
