/*
 * Click handler that closes the rank screen by calling finish on the WJNRankActivity it was built
 * with, on every click.
 */
package app.battle.ui;

import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNRankActivity;

/**
 * 排行榜点击“关闭”按钮的监听类
 *
 */
public class RankCloseClickListener implements View.OnClickListener {
    public final WJNRankActivity activity;

    public RankCloseClickListener(WJNRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
