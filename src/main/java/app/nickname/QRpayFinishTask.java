/*
 * Runnable that closes the QRpayActivity held by the given task when it runs.
 */
package app.nickname;

import com.dalvetro.jimmythinking.Features.QRpayActivity;

public class QRpayFinishTask implements Runnable {

    private final QRpayActivity.Task task;

    public QRpayFinishTask(QRpayActivity.Task t) {
        this.task = t;
    }

    @Override
    public void run() {
        task.activity.finish();
    }
}
