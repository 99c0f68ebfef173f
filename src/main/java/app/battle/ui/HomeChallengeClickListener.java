/*
 * Click handler for the home screen's challenge button that decides whether a new battle may
 * start. It ignores clicks the activity rejects, refetches today's stats when usedCount is exactly
 * 100, and blocks the start when no challenges remain outside debug builds. Otherwise it opens the
 * battle screen.
 */
package app.battle.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

import app.core.VipUtil;

/**
 * 监听主页面点击“挑战”按钮事件
 * 验证次数是否用完并通知用户
 */
public class HomeChallengeClickListener implements View.OnClickListener {
    public final WJNHomeActivity activity;

    public HomeChallengeClickListener(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isClickAllowed()) return;

        // This check runs before the remaining count is worked out, so a usedCount of 100 only
        // shows a wait message.
        if (activity.usedCount == 100) {
            activity.fetchTodayStats();
            activity.showToast("稍候，正在获取相关数据...");
            return;
        }

        int remaining = activity.totalCount - activity.usedCount;
        // Example: totalCount 3 and usedCount 3 give remaining 0. A VIP only gets a toast; anyone
        // else is also sent to PayActivity.
        if (remaining <= 0 && !MyApplication.debuggable) {
            if (VipUtil.isVipActive()) {
                activity.showToast("今日挑战次数已用完");
            } else {
                activity.showToast("开通会员,获取更多挑战次数");
                activity.startActivity(new Intent(activity, PayActivity.class));
            }
            return;
        }

        activity.startActivity(new Intent(activity, WJNBattlingActivity.class));
    }
}
