/*
 * Posted task that asks the activity to play the sound file named "ready go.mp3". It holds only
 * the activity reference.
 */
package app.calc15.ui;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Plays the ready-go sound */
public class PlayReadyGoRunnable implements Runnable {
    public final Calculation15Activity activity;

    public PlayReadyGoRunnable(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.playSound("ready go.mp3");
    }
}
