/*
 * Click handler that opens SetGradeActivity behind the 800 ms debounce. It passes no extras.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.SetGradeActivity;

/**
 * 首页设置年级点击监听器
 *
 * 该类负责处理MainActivity中设置年级按钮的点击事件，
 * 处理点击防抖逻辑并跳转到设置年级页面。
 */
public class MainSetGradeClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainSetGradeClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防抖：防止短时间内多次点击
        long now = System.currentTimeMillis();
        // Uses the same MainActivity.lastClickTime as the personal handlers. A tap on any of them
        // within 800 ms of an accepted one is ignored, and only accepted taps update the time.
        if (now - mainActivity.lastClickTime < 800) {
            return;
        }
        mainActivity.lastClickTime = now;

        // 启动设置年级Activity
        Intent intent = new Intent(mainActivity, SetGradeActivity.class);
        mainActivity.startActivity(intent);
    }
}
