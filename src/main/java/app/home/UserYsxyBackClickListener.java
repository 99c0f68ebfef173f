/*
 * Click handler that finishes the held UserYSXYActivity, closing the agreement page and returning
 * to the screen beneath it.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.UserYSXYActivity;

/**
 * 隐私协议页返回点击监听器
 *
 * 负责处理隐私协议页面中返回按钮的点击事件，
 * 关闭当前页面并返回上一页。
 */
public class UserYsxyBackClickListener implements View.OnClickListener {
    public final UserYSXYActivity userYsxyActivity;

    public UserYsxyBackClickListener(UserYSXYActivity activity) {
        userYsxyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        userYsxyActivity.finish();
    }
}
