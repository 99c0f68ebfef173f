/*
 * Click handler that closes the popup held in Calculation15ResultActivity.popupWindow.
 */
package app.calc15.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;

public class ResultPopupDismissListener implements View.OnClickListener {
    public final Calculation15ResultActivity activity;

    public ResultPopupDismissListener(Calculation15ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            PopupWindow popupWindow = activity.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                // The field is cleared after the dismiss, so a second tap finds no popup. Any
                // exception from the dismiss is swallowed.
                activity.popupWindow = null;
            }
        } catch (Exception e) {

        }
    }
}
