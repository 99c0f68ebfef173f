/*
 * Runnable that delays the result screen's star and score display. It holds the text, the circle
 * progress view, six image views and the score label, and when run it passes them all unchanged to
 * the activity's showRecordStars.
 */
package app.battle.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;

/**
 * 延迟执行的结果页星级与成绩显示任务
 *
 */
public class ResultProgressTask implements Runnable {
    public final WJNResultActivity activity;
    public final String text;
    public final CircleProgressView progressView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ImageView fifthImage;
    public final ImageView sixthImage;
    public final TextView scoreText;

    /**
     * Storing references lets the task be posted to run later; nothing is read or changed until
     * run executes.
     */
    public ResultProgressTask(WJNResultActivity activity, String text, CircleProgressView progressView, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, ImageView sixthImage, TextView scoreText) {
        this.activity = activity;
        this.text = text;
        this.progressView = progressView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.scoreText = scoreText;
    }


    @Override
    public void run() {
        // All drawing logic lives in showRecordStars; this task only decides which text and views
        // it receives.
        this.activity.showRecordStars(text, progressView, firstImage, secondImage, thirdImage, fourthImage, fifthImage, sixthImage, scoreText);
    }
}
