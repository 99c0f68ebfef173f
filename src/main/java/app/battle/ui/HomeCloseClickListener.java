/*
 * Click handler that closes the home screen by calling finish on the activity it was built with,
 * with no checks first.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

/**
 * 首页关闭按钮点击事件监听器，用于关闭当前页面
 */
public class HomeCloseClickListener implements View.OnClickListener {
    public final WJNHomeActivity activity;

    public HomeCloseClickListener(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
