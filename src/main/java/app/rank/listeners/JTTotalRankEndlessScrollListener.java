/*
 * Fetches more rows on the total rank screen whenever the endless scroll base calls loadMore; the
 * page number it receives is ignored.
 */
package app.rank.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.dalvetro.jimmythinking.RankViews.JTTotalRankActivity;

public class JTTotalRankEndlessScrollListener extends JTTotalRankActivity.EndLessOnScrollListener {
    public final JTTotalRankActivity activity;

    public JTTotalRankEndlessScrollListener(JTTotalRankActivity activity, LinearLayoutManager linearLayoutManager) {
        // The base class is an inner class of the activity, so the activity is given as its
        // enclosing instance.
        activity.super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public void loadMore(int current_page) {
        activity.loadRankData();
    }
}
