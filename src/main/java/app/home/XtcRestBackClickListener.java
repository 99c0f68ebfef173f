/*
 * Click handler that finishes the held XTCRestActivity. Unlike the confirm handler, it records no
 * rest time and sends no exit broadcast.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.XTCRestActivity;

/**
 * 休息页返回点击监听器
 *
 * 负责处理休息页面中返回按钮的点击事件，
 * 关闭当前页面并返回上一页。
 */
public class XtcRestBackClickListener implements View.OnClickListener {
    public final XTCRestActivity xtcRestActivity;

    public XtcRestBackClickListener(XTCRestActivity activity) {
        xtcRestActivity = activity;
    }

    @Override
    public void onClick(View v) {
        xtcRestActivity.finish();
    }
}
