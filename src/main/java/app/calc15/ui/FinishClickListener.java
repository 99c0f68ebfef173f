/*
 * Click handler that closes the calculation home screen by finishing the CalculationHomeActivity
 * it was built with.
 */
package app.calc15.ui;

import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;

public class FinishClickListener implements View.OnClickListener {
    public final CalculationHomeActivity activity;

    public FinishClickListener(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
