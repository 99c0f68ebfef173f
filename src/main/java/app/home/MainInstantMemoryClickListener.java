/*
 * Click handler that starts InstantMemoryHomeActivity from MainActivity. It passes no extras and
 * does not check lastClickTime, so repeated taps are not filtered.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.MainActivity;

/**
 * 首页即时记忆点击监听器
 *
 * 该类负责处理MainActivity中即时记忆按钮的点击事件，
 * 跳转到即时记忆页面。
 */
public class MainInstantMemoryClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainInstantMemoryClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动即时记忆Activity
        Intent intent = new Intent(mainActivity, InstantMemoryHomeActivity.class);
        mainActivity.startActivity(intent);
    }
}
