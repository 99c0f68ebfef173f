/*
 * Closes the Sudoku home screen when clicked by finishing the activity it holds, which returns to
 * the previous screen in the back stack.
 */
package app.sudoku.callback;

import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

/**
 * 功能：关闭按钮点击监听器
 */
public class HomeCloseListener implements View.OnClickListener {
    public final SudokuHomeActivity activity;

    public HomeCloseListener(SudokuHomeActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
