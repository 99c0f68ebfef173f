/*
 * Touch listener that returns true for every event, consuming it. The constructor's activity
 * argument is not stored.
 */
package app.sudoku.callback;

import android.view.MotionEvent;
import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

public class NoTouchListener implements View.OnTouchListener {
    public NoTouchListener(Sudoku9Activity activity) {
    }

    // consumes every touch so nothing below reacts
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }

}
