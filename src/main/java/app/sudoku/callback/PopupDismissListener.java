/*
 * Dismisses the activity's exitPopup on click and sets the field to null, so
 * ResultPopupClickListener no longer finds it showing. A null popup does nothing, and any
 * exception thrown during dismissal is swallowed.
 */
package app.sudoku.callback;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：popup的消失监听
 */
public class PopupDismissListener implements View.OnClickListener {
    public final SudokuActivity activity;

    public PopupDismissListener(SudokuActivity activity) {
        this.activity = activity; // 保存activity引用
    }

    @Override
    public void onClick(View v) {
        try {
            PopupWindow popup = activity.exitPopup;
            if (null != popup) {
                popup.dismiss();
                activity.exitPopup = null;
            }
        } catch (Exception e) {
        }
    }
}
