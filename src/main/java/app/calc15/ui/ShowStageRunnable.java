/*
 * Runnable that holds everything Calculation15ResultActivity.showStage needs: the value, the
 * circular progress view, six digit ImageViews and a level TextView. It passes them all to that
 * method when run. Keeping the arguments in final fields lets the call happen later, on whatever
 * thread or queue runs this Runnable, using the views chosen at construction time.
 */
package app.calc15.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;

public class ShowStageRunnable implements Runnable {
    public final Calculation15ResultActivity activity;
    public final String value;
    public final com.king.view.circleprogressview.CircleProgressView progressView;
    public final ImageView digitView1;
    public final ImageView digitView2;
    public final ImageView digitView3;
    public final ImageView digitView4;
    public final ImageView digitView5;
    public final ImageView digitView6;
    public final TextView levelText;

    public ShowStageRunnable(Calculation15ResultActivity activity, String value, com.king.view.circleprogressview.CircleProgressView progressView, ImageView digitView1, ImageView digitView2, ImageView digitView3, ImageView digitView4, ImageView digitView5, ImageView digitView6, TextView levelText) {
        this.activity = activity;
        this.value = value;
        this.progressView = progressView;
        this.digitView1 = digitView1;
        this.digitView2 = digitView2;
        this.digitView3 = digitView3;
        this.digitView4 = digitView4;
        this.digitView5 = digitView5;
        this.digitView6 = digitView6;
        this.levelText = levelText;
    }

    @Override
    public void run() {
        // The arguments go to showStage in the same order the constructor received them.
        activity.showStage(value, progressView, digitView1, digitView2, digitView3, digitView4, digitView5, digitView6, levelText);
    }
}
