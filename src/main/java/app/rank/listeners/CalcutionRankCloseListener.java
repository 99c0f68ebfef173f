/*
 * Closes the calculation rank screen by finishing its activity when the close view is tapped.
 */
package app.rank.listeners;

import android.view.View;

import com.dalvetro.jimmythinking.RankViews.CalcutionRankActivity;

public class CalcutionRankCloseListener implements View.OnClickListener {
    public final CalcutionRankActivity activity;

    public CalcutionRankCloseListener(CalcutionRankActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
