/*
 * Runnable that, when run, calls the static WJNBattlingActivity.onCountdownTick with the activity
 * it was built with.
 */
package app.battle.ui;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

/**
 * 延迟执行的任务
 *
 */
public class BattlingInitTask implements Runnable {
    public final WJNBattlingActivity activity;

    public BattlingInitTask(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WJNBattlingActivity.onCountdownTick(activity);
    }
}
