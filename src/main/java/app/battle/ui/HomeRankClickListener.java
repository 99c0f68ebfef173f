/*
 * Click handler that opens the rank screen from the home activity, but only when the activity's
 * isClickAllowed check passes; otherwise the click does nothing.
 */
package app.battle.ui;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNRankActivity;

/**
 * 监听排行榜点击事件
 *
 */
public class HomeRankClickListener implements View.OnClickListener {
    public final WJNHomeActivity activity;

    public HomeRankClickListener(WJNHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isClickAllowed()) return;
        activity.startActivity(new Intent(activity, WJNRankActivity.class));
    }
}
