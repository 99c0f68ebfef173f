/*
 * Handles the tap that starts a challenge by checking the activity's remainingCount, which
 * HomeStatsCallback sets from the server stats. With chances left it opens Calculation15Activity.
 * With none left, a member only gets a toast, while a non-member gets a toast and is also sent to
 * PayActivity.
 */
package app.calc15.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.MyApplication;

import app.core.VipUtil;

public class ChallengeClickListener implements View.OnClickListener {
    public final CalculationHomeActivity activity;

    public ChallengeClickListener(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.remainingCount <= 0) {
            // Debuggable builds skip this whole block and go on to the game even with zero chances
            // left.
            if (!MyApplication.debuggable) {
                if (VipUtil.isVipActive()) {
                    activity.showToast("今日挑战次数已用完");
                } else {
                    activity.showToast("开通会员,获取更多挑战次数");
                    Intent intent = new Intent(activity, PayActivity.class);
                    activity.startActivity(intent);
                }
                return;
            }
        }
        Intent intent = new Intent(activity, Calculation15Activity.class);
        activity.startActivity(intent);
    }
}
