/*
 * Click listener that closes the result activity's popupWindow and sets the field to null, so a
 * repeat click finds nothing to close. Any exception thrown while dismissing is swallowed.
 */
package app.sudoku.callback;

import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.SudokuResultActivity;

public class ResultPopupDismissListener implements View.OnClickListener {
    public final SudokuResultActivity activity;

    public ResultPopupDismissListener(SudokuResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.popupWindow != null) {
                activity.popupWindow.dismiss();
                activity.popupWindow = null;
            }
        } catch (Exception e) {
        }
    }
}
