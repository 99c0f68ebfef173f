/*
 * Closes the sudoku rank screen by finishing its activity when the close view is tapped.
 */
package app.rank.listeners;

import android.view.View;

import com.dalvetro.jimmythinking.RankViews.SuduRankActivity;

public class SuduRankCloseListener implements View.OnClickListener {
    public final SuduRankActivity activity;

    public SuduRankCloseListener(SuduRankActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
