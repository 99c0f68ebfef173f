/*
 * Holds a state string plus the level popup's progress circle, six level images and level text,
 * and passes them all to SudokuActivity.updateProgressView when run. ResultPopupClickListener
 * draws the old level key directly, then posts this runnable with the new key one second later.
 * That way the popup first shows the previous level and then redraws it with the new one.
 */
package app.sudoku.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

/**
 * 功能：进度更新任务，用于进入和退出动画
 */
public class ProgressUpdateRunnable implements Runnable {
    public final SudokuActivity activity;
    /**
     * Level key in "first_second" form; at the post site this is the new key taken from lastSound.
     */
    public final String state;
    public final CircleProgressView progressView;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    public final ImageView image6;
    public final TextView levelText;

    public ProgressUpdateRunnable(
            SudokuActivity activity, String state, CircleProgressView progressView,
            ImageView image1, ImageView image2, ImageView image3, ImageView image4,
            ImageView image5, ImageView image6, TextView levelText) {
        this.activity = activity; // 保存activity引用
        this.state = state;
        this.progressView = progressView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.levelText = levelText;
    }

    @Override
    public void run() {
        activity.updateProgressView(state, progressView, image1, image2, image3, image4, image5, image6, levelText);
    }
}
