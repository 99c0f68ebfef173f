/*
 * Returns true for every touch, so events on the attached view are consumed and passed no further;
 * the activity argument is accepted but not stored.
 */
package app.sudoku.callback;

import android.view.MotionEvent;
import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：消耗触摸事件，防止穿透
 */
public class TouchConsumeListener implements View.OnTouchListener {
    public TouchConsumeListener(SudokuActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 返回true表示事件已处理，不会传递
        return true;
    }
}
