/*
 * Click handler that starts CalculationHomeActivity from MainActivity. It passes no extras and has
 * no lastClickTime debounce, so rapid taps can start it more than once.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.MainActivity;

/**
 * 首页进入计算点击监听器
 *
 * 该类负责处理MainActivity中进入计算的点击事件，
 * 跳转到计算首页。
 */
public class MainCalculationClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainCalculationClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动计算首页Activity
        Intent intent = new Intent(mainActivity, CalculationHomeActivity.class);
        mainActivity.startActivity(intent);
    }
}
