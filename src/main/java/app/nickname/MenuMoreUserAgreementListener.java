/*
 * Opens UserYSXYActivity on tap, putting xy in the content extra; the privacy listener starts the
 * same activity with ys, so only this value differs between them.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.UserYSXYActivity;

public class MenuMoreUserAgreementListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public MenuMoreUserAgreementListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, UserYSXYActivity.class);
        i.putExtra("content", "xy");
        activity.startActivity(i);
    }
}
