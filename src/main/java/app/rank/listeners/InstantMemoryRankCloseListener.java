/*
 * Closes the instant memory rank screen by finishing its activity when the close view is tapped.
 */
package app.rank.listeners;

import android.view.View;

import com.dalvetro.jimmythinking.RankViews.InstantMemoryRankActivity;

public class InstantMemoryRankCloseListener implements View.OnClickListener {
    public final InstantMemoryRankActivity activity;

    public InstantMemoryRankCloseListener(InstantMemoryRankActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
