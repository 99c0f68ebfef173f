/*
 * Click handler that starts WJNHomeActivity from MainActivity. It passes no extras and does not
 * check lastClickTime, so rapid taps are not filtered.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;

/**
 * 首页 WordsJustNow 点击监听器
 *
 * 该类负责处理MainActivity中 WordsJustNow 按钮的点击事件，
 * 跳转到 WordsJustNow 首页。
 */
public class MainWordsJustNowClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainWordsJustNowClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动 WordsJustNow 首页Activity
        Intent intent = new Intent(mainActivity, WJNHomeActivity.class);
        mainActivity.startActivity(intent);
    }
}
