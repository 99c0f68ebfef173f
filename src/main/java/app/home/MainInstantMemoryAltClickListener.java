/*
 * Click handler that starts InstantMemoryHomeActivity with no extras or debounce. It behaves the
 * same as MainInstantMemoryClickListener, so either can be attached to a view.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.MainActivity;

/**
 * 首页进入即时记忆点击监听器
 *
 * 该类负责处理MainActivity中进入即时记忆的点击事件，
 * 跳转到即时记忆首页。
 */
public class MainInstantMemoryAltClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainInstantMemoryAltClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动即时记忆首页Activity
        Intent intent = new Intent(mainActivity, InstantMemoryHomeActivity.class);
        mainActivity.startActivity(intent);
    }
}
