/*
 * Runs after a round's progress is shown: it hides the result layout, raises the level by one,
 * then shows the score popup or starts the next round.
 */
package app.home.callback;

import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * 隐藏进度页面并进入下一轮任务
 */
public class HideProgressRoundTask implements Runnable {
    private final InstantMemoryActivity activity;

    public HideProgressRoundTask(InstantMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultLayout.setVisibility(View.GONE);
        activity.level += 1;
        // For example, level 9 becomes 10, which shows the score popup instead of starting another
        // round.
        if (activity.level >= 10) {
            activity.showScorePopup();
        } else {
            activity.startRound();
        }
    }
}
