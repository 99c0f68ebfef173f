/*
 * Touch listener that returns true for every event, so the attached view consumes all touches and
 * they go no further.
 */
package app.home.callback;

import android.view.MotionEvent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * 触摸事件消费监听器
 */
public class TouchConsumeListener implements View.OnTouchListener {
    public TouchConsumeListener(InstantMemoryActivity activity) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
