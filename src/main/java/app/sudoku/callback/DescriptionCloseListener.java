/*
 * Closes the description screen when the attached view is clicked, by finishing the activity it
 * was built with.
 */
package app.sudoku.callback;

import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.SudokuDescriptionActivity;

/**
 * 功能：关闭按钮的点击监听器
 */
public class DescriptionCloseListener implements View.OnClickListener {
    public final SudokuDescriptionActivity activity;

    public DescriptionCloseListener(SudokuDescriptionActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        // 直接关闭页面
        activity.finish();
    }
}
