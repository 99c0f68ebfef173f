/*
 * Loads more rows on the home rank tab whenever the endless scroll base class calls onLoadMore;
 * the page number it passes in is not used.
 */
package app.home.listeners;

import android.support.v7.widget.LinearLayoutManager;

import com.dalvetro.jimmythinking.HomeFragments.RankFragment;

public class RankFragmentEndlessScrollListener extends RankFragment.EndLessOnScrollListener {
    public final RankFragment fragment;

    public RankFragmentEndlessScrollListener(RankFragment fragment, LinearLayoutManager linearLayoutManager) {
        // EndLessOnScrollListener is an inner class of RankFragment, so its constructor needs the
        // fragment as its enclosing instance.
        fragment.super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int current_page) {
        fragment.loadRankData();
    }
}
