/*
 * Click listener that closes the activity's auxPopup and sets the field to null, so a repeat click
 * finds nothing to close. Any exception thrown while dismissing is swallowed.
 */
package app.sudoku.callback;

import android.view.View;

import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

public class HomePopupDismissListener implements View.OnClickListener {
    public final Sudoku9Activity activity;

    public HomePopupDismissListener(Sudoku9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.auxPopup != null) {
                activity.auxPopup.dismiss();
                activity.auxPopup = null;
            }
        } catch (Exception e) {
        }
    }
}
