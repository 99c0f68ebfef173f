/*
 * Opens UserYSXYActivity on tap with the content extra set to ys; MenuMoreUserAgreementListener
 * opens the same activity with xy, so that extra alone tells the two apart.
 */
package app.nickname;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.UserYSXYActivity;

public class MenuMorePrivacyListener implements View.OnClickListener {
    private final MenuMoreActivity activity;

    public MenuMorePrivacyListener(MenuMoreActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, UserYSXYActivity.class);
        i.putExtra("content", "ys");
        activity.startActivity(i);
    }
}
