/*
 * Click listener that starts a question by calling the activity's initQuestion. It keeps the
 * activity it was built with and adds no checks.
 */
package app.calc15.ui;

import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;

/** Starts a question when clicked */
public class ResetClickListener implements View.OnClickListener {
    public final Calculation15Activity activity;

    public ResetClickListener(Calculation15Activity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Calculation15Activity a = activity;
        a.initQuestion();
    }
}
