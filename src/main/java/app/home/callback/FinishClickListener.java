/*
 * Closes the description screen it was built with by calling finish on that activity whenever the
 * attached view is clicked.
 */
package app.home.callback;

import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryDescriptionActivity;

/**
 * 关闭页面点击监听器
 */
public class FinishClickListener implements View.OnClickListener {
    private final InstantMemoryDescriptionActivity activity;

    public FinishClickListener(InstantMemoryDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
