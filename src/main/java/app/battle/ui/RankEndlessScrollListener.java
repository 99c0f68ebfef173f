/*
 * Scroll listener for the rank list that calls the activity's loadRankPage whenever its base class
 * asks for more, ignoring the page number.
 */
package app.battle.ui;

import android.support.v7.widget.LinearLayoutManager;

import com.dalvetro.jimmythinking.WordsJustNow.WJNRankActivity;

/**
 * 排行榜列表的加载更多监听器
 *
 */
public class RankEndlessScrollListener extends WJNRankActivity.EndLessOnScrollListener {
    public final WJNRankActivity activity;

    public RankEndlessScrollListener(WJNRankActivity activity, LinearLayoutManager mLayoutManager) {
        // The base is an inner class of WJNRankActivity, so its constructor needs the activity as
        // its enclosing instance.
        activity.super(mLayoutManager);
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int currentPage) {
        activity.loadRankPage();
    }
}
