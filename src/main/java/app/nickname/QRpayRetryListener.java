/*
 * Restarts the QR payment wait on tap: resets myint to 0, shows the QR image and ready views,
 * hides the retry layout, then queries user info again.
 */
package app.nickname;

import android.view.View;

import com.dalvetro.jimmythinking.Features.QRpayActivity;

public class QRpayRetryListener implements View.OnClickListener {

    private final QRpayActivity activity;

    public QRpayRetryListener(QRpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QRpayActivity a = activity;
        a.myint = 0;
        a.qrImageView.setVisibility(View.VISIBLE);
        a.qrReadyView.setVisibility(View.VISIBLE);
        a.repeatLayout.setVisibility(View.GONE);
        a.queryUserInfo();
    }

}
