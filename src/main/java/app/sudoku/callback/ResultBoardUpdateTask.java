/*
 * Wraps one call to SudokuResultActivity.showStars as a Runnable, so the result screen's level
 * display can be drawn later rather than when the task is built. The constructor only stores the
 * level key and the views: the circle progress view, six image views and the level text.
 */
package app.sudoku.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.Sudoku.SudokuResultActivity;

public class ResultBoardUpdateTask implements Runnable {

    public final SudokuResultActivity activity;
    public final String key;
    public final CircleProgressView progressView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final TextView levelText;

    public ResultBoardUpdateTask(SudokuResultActivity activity, String key, CircleProgressView progressView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix, TextView levelText) {
        this.activity = activity;
        this.key = key;
        this.progressView = progressView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.levelText = levelText;
    }

    @Override
    public void run() {
        // Passes every stored value through unchanged, so the views updated are the ones given to
        // the constructor, even if the activity has replaced them since.
        activity.showStars(key, progressView, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, levelText);
    }
}
