/*
 * Delayed task that redraws the stage progress for a level pair. It calls the activity's
 * showStageProgress with the same circle view, six part images and text view that the popup built.
 * BattlePopupClickListener draws the old pair directly and posts this runnable with the new pair
 * one second later, so the views move from the old stage to the new one. It holds only its
 * constructor arguments and does nothing else.
 */
package app.battle.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.king.view.circleprogressview.CircleProgressView;
import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;

public class BattleProgressRunnable implements Runnable {
    public final WJNBattlingActivity activity;
    public final CircleProgressView progressView;
    public final String data;
    public final ImageView cardImage1;
    public final ImageView cardImage2;
    public final ImageView cardImage3;
    public final ImageView cardImage4;
    public final ImageView cardImage5;
    public final ImageView cardImage6;
    public final TextView textView;

    public BattleProgressRunnable(WJNBattlingActivity activity, String data, CircleProgressView nextProgress, ImageView part1, ImageView part2, ImageView part3, ImageView part4, ImageView part5, ImageView part6, TextView txt_view) {
        this.activity = activity;
        this.data = data;
        this.progressView = nextProgress;
        this.cardImage1 = part1;
        this.cardImage2 = part2;
        this.cardImage3 = part3;
        this.cardImage4 = part4;
        this.cardImage5 = part5;
        this.cardImage6 = part6;
        this.textView = txt_view;
    }

    @Override
    public void run() {
        activity.showStageProgress(data, progressView, cardImage1, cardImage2, cardImage3, cardImage4, cardImage5, cardImage6, textView);
    }
}
