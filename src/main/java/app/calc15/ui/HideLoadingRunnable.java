/*
 * Posted task that hides the activity's resultLayout first and then starts the next question
 * through initQuestion.
 */
package app.calc15.ui;

import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Hides the loading view and starts a question */
public class HideLoadingRunnable implements Runnable {
    public final Calculation15Activity activity;

    public HideLoadingRunnable(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.resultLayout.setVisibility(View.GONE);
        activity.initQuestion();
    }
}
