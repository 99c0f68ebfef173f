/*
 * Switches the home screen to its second fragment when the rank tab is tapped, marks that tab as
 * selected, and plays a scale animation and a click sound.
 */
package app.home.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.R;

import app.core.SoundPlayer;

public class HomeSecondTabClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeSecondTabClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // 主界面点击防抖600ms（防误触）
        long interval = 600;
        // Uses the same activity-wide lastTime as the other tabs: with the last accepted tap at
        // 5000, a tap at 5599 is dropped and one at 5600 switches.
        if (nowTime - activity.lastTime < interval) { return; }
        activity.lastTime = nowTime;
        HomeActivity.switchFragment(activity, activity.fragments.get(1));
        activity.updateTabIcons();
        // This comes after updateTabIcons, so the rank tab's selected drawable is what remains
        // shown.
        activity.tabRank.setImageResource(R.drawable.rank_selected);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.click_scale));
        SoundPlayer.playVoice("点击.wav");
    }
}
