/*
 * Posted task that calls the activity's static onCountdownTick with the activity it was built
 * with, and holds no other state.
 */
package app.battle.ui;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

public class BattleStartRunnable implements Runnable {
    public final WJNBattlingActivity activity;

    public BattleStartRunnable(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WJNBattlingActivity.onCountdownTick(activity);
    }
}
