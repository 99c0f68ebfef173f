/*
 * Click handler that opens UserYSXYActivity with the extra "content" set to "ys".
 * FlashYsxyClickListener opens the same activity with "xy", so this extra is the only difference
 * between the two.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.UserYSXYActivity;

/**
 * 隐私政策点击监听器
 *
 * 负责处理闪屏页面隐私政策点击事件，
 * 跳转到隐私政策页面。
 */
public class FlashYsClickListener implements View.OnClickListener {
    public final FlashActivity flashActivity;

    public FlashYsClickListener(FlashActivity activity) {
        flashActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动用户隐私协议页面，显示隐私政策内容
        Intent intent = new Intent(flashActivity, UserYSXYActivity.class);
        intent.putExtra("content", "ys");
        flashActivity.startActivity(intent);
    }
}
