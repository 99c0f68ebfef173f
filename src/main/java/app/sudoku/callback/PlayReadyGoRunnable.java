/*
 * Plays "ready go.mp3" through SudokuActivity.playSound whenever it is run, for example when
 * posted to a Handler with a delay.
 */
package app.sudoku.callback;

import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：播放开始音效（Ready Go）
 */
public class PlayReadyGoRunnable implements Runnable {
    public final SudokuActivity activity;

    public PlayReadyGoRunnable(SudokuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSound("ready go.mp3");
    }
}
