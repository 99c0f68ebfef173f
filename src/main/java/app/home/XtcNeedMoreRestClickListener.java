/*
 * Click handler on XTCNeedMoreRestActivity that sets exitOnDestroy and broadcasts "action.exit".
 * It does not call finish itself.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.XTCNeedMoreRestActivity;

/**
 * 需要更多休息页点击监听器
 *
 * 负责处理该页面中确认按钮的点击事件，
 * 标记退出并发送退出广播。
 */
public class XtcNeedMoreRestClickListener implements View.OnClickListener {
    public final XTCNeedMoreRestActivity xtcNeedMoreRestActivity;

    public XtcNeedMoreRestClickListener(XTCNeedMoreRestActivity activity) {
        xtcNeedMoreRestActivity = activity;
    }

    /**
     * exitOnDestroy is set before the broadcast is sent, so the flag is already true when any
     * receiver of "action.exit" reacts.
     */
    @Override
    public void onClick(View v) {
        // 标记Activity即将退出
        xtcNeedMoreRestActivity.exitOnDestroy = true;
        // 发送广播通知所有Activity退出
        Intent intent3 = new Intent();
        intent3.setAction("action.exit");
        xtcNeedMoreRestActivity.sendBroadcast(intent3);
    }
}
