/*
 * Starts an order on the hosting PayActivity on tap, passing the fixed string 80 to createOrder.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.PayActivity;

public class Pay80Listener implements View.OnClickListener {
    private final PayActivity activity;

    public Pay80Listener(PayActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.createOrder("80");
    }
}
