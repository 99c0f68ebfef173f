/*
 * Opens the instant memory ranking screen from the memory home screen on click, using a plain
 * Intent with no extras, so the home screen passes it no data.
 */
package app.home.callback;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.RankViews.InstantMemoryRankActivity;

/**
 * 打开排行点击监听器
 */
public class OpenRankClickListener implements View.OnClickListener {
    private final InstantMemoryHomeActivity activity;

    public OpenRankClickListener(InstantMemoryHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, InstantMemoryRankActivity.class);
        activity.startActivity(intent);
    }
}
