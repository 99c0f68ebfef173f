/*
 * Starts an order on the hosting PayActivity on tap, passing the fixed string 60 to createOrder.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.PayActivity;

public class Pay60Listener implements View.OnClickListener {
    private final PayActivity activity;

    public Pay60Listener(PayActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.createOrder("60");
    }
}
