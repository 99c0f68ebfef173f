/*
 * Closes the hosting PayActivity when the bound view is tapped, by calling finish on it.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.PayActivity;

public class PayCloseListener implements View.OnClickListener {
    private final PayActivity activity;

    public PayCloseListener(PayActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
