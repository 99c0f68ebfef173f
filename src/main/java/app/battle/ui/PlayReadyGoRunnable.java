/*
 * Posted task that asks the activity to play the sound named "ready go.mp3", passing that name
 * unchanged to playSound.
 */
package app.battle.ui;

import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

public class PlayReadyGoRunnable implements Runnable {
    public final WJNBattlingActivity activity;

    public PlayReadyGoRunnable(WJNBattlingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSound("ready go.mp3");
    }
}
