package app.home;

import com.dalvetro.jimmythinking.WxTicketActivity;

/**
 * 在 WxTicketActivity 的内部任务中回调宿主 Activity 的 Runnable
 */
public class WxTicketRunnable implements Runnable {
    public final WxTicketActivity.TicketTask task;

    public WxTicketRunnable(WxTicketActivity.TicketTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // fetchWechatId runs on whichever thread executes this Runnable.
        task.this$0.fetchWechatId();
    }
}
