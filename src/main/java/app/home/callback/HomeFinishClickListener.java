/*
 * Closes the memory home screen it was built with by calling finish on that activity whenever the
 * attached view is clicked.
 */
package app.home.callback;

import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;

/**
 * 主页关闭按钮点击监听器
 */
public class HomeFinishClickListener implements View.OnClickListener {
    private final InstantMemoryHomeActivity activity;

    public HomeFinishClickListener(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
