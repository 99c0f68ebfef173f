/*
 * Runnable that asks the task's QRpayActivity to query user info again when run.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.QRpayActivity;

public class QRpayRefreshTask implements Runnable {
    private final QRpayActivity.Task task;
    public QRpayRefreshTask(QRpayActivity.Task t){this.task=t;}
    @Override public void run(){ task.activity.queryUserInfo(); }
}
