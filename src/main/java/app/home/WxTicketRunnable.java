/*
 * Runnable that calls fetchWechatId on the held WxTicketActivity, on whichever thread runs it.
 */
package app.home;

import com.dalvetro.jimmythinking.WxTicketActivity;

/**
 * 在 WxTicketActivity 的内部任务中回调宿主 Activity 的 Runnable
 */
public class WxTicketRunnable implements Runnable {
    public final WxTicketActivity activity;

    public WxTicketRunnable(WxTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchWechatId();
    }
}
