/*
 * Click handler that finishes the held FlashActivity. Unlike FlashQuitClickListener, it sends no
 * "action.exit" broadcast, so only this activity is told to close.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;

/**
 * 退出应用点击监听器
 *
 * 负责处理用户选择退出应用的操作，
 * 结束当前Activity。
 */
public class FlashExitClickListener implements View.OnClickListener {
    public final FlashActivity flashActivity;

    public FlashExitClickListener(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用户选择退出应用，结束当前Activity
        flashActivity.finish();
    }
}
