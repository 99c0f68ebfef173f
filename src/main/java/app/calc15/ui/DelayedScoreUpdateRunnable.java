/*
 * Holds a level key and the achievement popup's progress circle, six images and label, and on run
 * passes them unchanged to the activity's showLevel. ScorePopupClickListener posts it one second
 * after drawing the old key into the same views. The popup therefore shows the old level first and
 * then switches to the new one.
 */
package app.calc15.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Shows the new level on the achievement popup after a delay */
public class DelayedScoreUpdateRunnable implements Runnable {
    public final Calculation15Activity activity;
    /**
     * Level key in first_second form, e.g. "2_3", as built by AchievementCallback.
     */
    public final String score;
    public final CircleProgressView circleView;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final TextView label;

    public DelayedScoreUpdateRunnable(Calculation15Activity activity, String score, CircleProgressView circleView, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, ImageView imageFive, ImageView imageSix, TextView label) {
        this.activity = activity;
        this.score = score;
        this.circleView = circleView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.label = label;
    }

    @Override
    public void run() {
        activity.showLevel(score, circleView, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, label);
    }
}
