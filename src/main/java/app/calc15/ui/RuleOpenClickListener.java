/*
 * Click handler that opens RuleCal15Activity from the calculation home screen.
 */
package app.calc15.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.RuleCal15Activity;

public class RuleOpenClickListener implements View.OnClickListener {
    public final CalculationHomeActivity activity;

    public RuleOpenClickListener(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RuleCal15Activity.class);
        // The "rule" extra is the only data passed, and this listener always sends the value
        // "Cal".
        intent.putExtra("rule", "Cal");
        activity.startActivity(intent);
    }
}
