/*
 * Click handler that finishes the held SetGradeActivity, closing it and showing the screen beneath
 * it in the back stack.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.SetGradeActivity;

/**
 * 设置年级页返回按钮点击监听器
 *
 * 负责处理设置年级页面中返回按钮的点击事件，
 * 关闭当前页面并返回上一页。
 */
public class SetGradeBackClickListener implements View.OnClickListener {
    public final SetGradeActivity setGradeActivity;

    public SetGradeBackClickListener(SetGradeActivity activity) {
        setGradeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        setGradeActivity.finish();
    }
}
