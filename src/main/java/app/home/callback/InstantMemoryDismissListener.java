/*
 * Closes the game activity's progress popup on click and clears the activity's field that holds
 * it.
 */
package app.home.callback;

import android.view.View;
import android.widget.PopupWindow;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * 即时记忆弹窗关闭监听器
 */
public class InstantMemoryDismissListener implements View.OnClickListener {
    private final InstantMemoryActivity activity;

    public InstantMemoryDismissListener(InstantMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            PopupWindow progressPopup = activity.progressPopup;
            if (progressPopup != null) {
                progressPopup.dismiss();
                // After this, a second click finds null and does nothing. If dismiss throws, the
                // exception is swallowed before this line, so the field keeps the popup.
                activity.progressPopup = null;
            }
        } catch (Exception e) {
        }
    }
}
