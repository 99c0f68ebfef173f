/*
 * Click handler that finishes FlashActivity and then broadcasts an Intent with action
 * "action.exit" for any receiver registered for it.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;

/**
 * 退出应用点击监听器
 *
 * 负责处理用户选择退出应用的操作，
 * 结束当前Activity并发送退出广播。
 */
public class FlashQuitClickListener implements View.OnClickListener {
    public final FlashActivity flashActivity;

    public FlashQuitClickListener(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用户选择退出应用
        flashActivity.finish();
        // 发送退出广播以通知其他模块
        Intent intent3 = new Intent();
        intent3.setAction("action.exit");
        // finish() only marks the activity for closing, so the activity is still usable as the
        // context for this broadcast.
        flashActivity.sendBroadcast(intent3);
    }
}
