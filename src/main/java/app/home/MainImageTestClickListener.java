/*
 * Click handler that starts TestImageActivity from MainActivity with no extras. Unlike the
 * personal and grade handlers, it skips the 800 ms debounce on lastClickTime.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.TestImageActivity;

/**
 * 首页「测试图片」按钮点击监听器
 *
 * 该类负责处理MainActivity中测试图片按钮的点击事件，
 * 跳转到图片测试页面。
 */
public class MainImageTestClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainImageTestClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动图片测试Activity
        Intent intent = new Intent(mainActivity, TestImageActivity.class);
        mainActivity.startActivity(intent);
    }
}
