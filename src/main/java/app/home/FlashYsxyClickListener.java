/*
 * Click handler that opens UserYSXYActivity with "content" set to "xy". It shares that activity
 * with FlashYsClickListener, which passes "ys" instead.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.UserYSXYActivity;

/**
 * 用户协议点击监听器
 *
 * 负责处理闪屏页面用户协议点击事件，
 * 跳转到用户协议页面。
 */
public class FlashYsxyClickListener implements View.OnClickListener {
    public final FlashActivity flashActivity;

    public FlashYsxyClickListener(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动用户协议页面
        Intent intent = new Intent(flashActivity, UserYSXYActivity.class);
        intent.putExtra("content", "xy");
        flashActivity.startActivity(intent);
    }
}
