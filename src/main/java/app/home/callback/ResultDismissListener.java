/*
 * Closes the result screen's popup on click and clears the activity's popupWindow field.
 */
package app.home.callback;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;

/**
 * 结果弹窗关闭监听器
 */
public class ResultDismissListener implements View.OnClickListener {
    private final InstantMemoryResultActivity activity;

    public ResultDismissListener(InstantMemoryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            PopupWindow popupWindow = activity.popupWindow;
            if (popupWindow != null) {
                popupWindow.dismiss();
                // After this, a second click finds null and does nothing. If dismiss throws, the
                // exception is swallowed before this line, so the field keeps the popup.
                activity.popupWindow = null;
            }
        } catch (Exception e) {
        }
    }
}
