/*
 * Click handler that starts JTTotalRankActivity from MainActivity with no extras. It has no
 * lastClickTime debounce, so each tap launches it.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.RankViews.JTTotalRankActivity;

/**
 * 首页总排行榜点击监听器
 *
 * 该类负责处理MainActivity中排行榜按钮的点击事件，
 * 跳转到总排行榜页面。
 */
public class MainRankClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public MainRankClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // 启动总排行榜Activity
        Intent intent = new Intent(mainActivity, JTTotalRankActivity.class);
        mainActivity.startActivity(intent);
    }
}
