/*
 * Click listener that ignores every click. The activity passed to its constructor is not kept.
 */
package app.home.callback;

import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * 空操作点击监听器
 */
public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(InstantMemoryActivity activity) {
    }

    @Override
    public void onClick(View view) {
        // 空实现
    }
}
