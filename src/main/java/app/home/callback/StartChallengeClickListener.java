/*
 * Controls the start of a memory challenge from the home screen. If challenges remain, or the
 * build is debuggable, it opens the game activity. Otherwise it shows a toast, and for users
 * without an active VIP it also opens the payment screen.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import app.core.VipUtil;

import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.MyApplication;

/**
 * 开始挑战监听器
 */
public class StartChallengeClickListener implements View.OnClickListener {
    private final InstantMemoryHomeActivity activity;

    public StartChallengeClickListener(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A count of zero or below blocks the challenge, while MyApplication.debuggable skips the
        // limit entirely.
        if (activity.remainingChallenges <= 0 && !MyApplication.debuggable) {
            if (VipUtil.isVipActive()) {
                activity.showToast("今日挑战次数已用完");
            } else {
                activity.showToast("开通会员,获取更多挑战次数");
                Intent intent = new Intent(activity, PayActivity.class);
                activity.startActivity(intent);
            }
            // Returning here keeps the game from starting after the toast or the payment screen.
            return;
        }
        Intent intent = new Intent(activity, InstantMemoryActivity.class);
        activity.startActivity(intent);
    }
}
