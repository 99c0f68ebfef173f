/*
 * Runnable that asks the Sudoku9Activity to play "ready go.mp3", so the sound can be scheduled to
 * start later.
 */
package app.sudoku.callback;

import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;

public class ReadySoundTask implements Runnable {
    public final Sudoku9Activity activity;

    public ReadySoundTask(Sudoku9Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSound("ready go.mp3");
    }
}
