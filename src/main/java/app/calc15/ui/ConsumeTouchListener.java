/*
 * Touch listener that reports every event as handled, so the view's own touch handling never runs.
 * The activity argument is not kept.
 */
package app.calc15.ui;

import android.view.MotionEvent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Consumes every touch event */
public class ConsumeTouchListener implements View.OnTouchListener {

    public ConsumeTouchListener(Calculation15Activity activity) { }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
