/*
 * Click handler that does nothing on click and does not keep the FlashActivity passed to it.
 */
package app.home;

import android.view.View;

import com.dalvetro.jimmythinking.FlashActivity;

/**
 * 空操作点击监听器
 */
public class FlashNoopClickListener implements View.OnClickListener {
    public FlashNoopClickListener(FlashActivity Refa) {
    }

    @Override
    public void onClick(View v) {
        // 空操作
    }
}
