/*
 * Click handler that opens the ranking screen, CalcutionRankActivity, from the
 * CalculationHomeActivity it holds. The intent carries no extras.
 */
package app.calc15.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.RankViews.CalcutionRankActivity;

public class RankOpenClickListener implements View.OnClickListener {
    public final CalculationHomeActivity activity;

    public RankOpenClickListener(CalculationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CalcutionRankActivity.class);
        activity.startActivity(intent);
    }
}
