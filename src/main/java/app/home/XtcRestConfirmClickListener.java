/*
 * Confirm handler on XTCRestActivity. It sets exitOnDestroy, stores the current time in seconds as
 * "lastRestTime", and stores "lastContinuousLearning" from the activity's times field. It then
 * broadcasts "action.exit".
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.XTCRestActivity;

import app.util.AppUtils;

import java.util.Objects;

/**
 * 休息页确认点击监听器
 *
 * 负责休息页面确认按钮的点击事件处理，
 * 记录休息时间、标记连续学习状态，然后发送退出广播。
 */
public class XtcRestConfirmClickListener implements View.OnClickListener {
    public final XTCRestActivity xtcRestActivity;

    public XtcRestConfirmClickListener(XTCRestActivity activity) {
        xtcRestActivity = activity;
    }

    /**
     * The flag is set before requireNonNull runs, so a null activity would already throw on that
     * assignment.
     */
    @Override
    public void onClick(View v) {
        xtcRestActivity.exitOnDestroy = true;
        Objects.requireNonNull(xtcRestActivity);
        
        // 更新最近一次休息的时间
        AppUtils.saveStringList(xtcRestActivity, "lastRestTime", AppUtils.currentTimeSeconds());
        // 记录连续学习状态
        if(xtcRestActivity.times == 2) {
            // Only times equal to 2 stores "2". Every other value, such as 0, 1 or 3, stores "1".
            AppUtils.saveStringList(xtcRestActivity, "lastContinuousLearning", "2");
        } else {
            AppUtils.saveStringList(xtcRestActivity, "lastContinuousLearning", "1");
        }
        
        // 发送退出广播
        Intent intent3 = new Intent();
        intent3.setAction("action.exit");
        xtcRestActivity.sendBroadcast(intent3);
    }
}
