/*
 * Handles the third home tab. After the same debounce, fragment switch and icon update as the
 * other tabs, it also scrolls the MyFragment page back to its top and logs whether the scroll
 * worked. The click sound plays last, even when the scroll fails.
 */
package app.home.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.MyFragment;
import com.dalvetro.jimmythinking.R;

import app.core.Logger;
import app.core.SoundPlayer;

public class HomeThirdTabScrollToTopListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeThirdTabScrollToTopListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // 主界面点击防抖600ms（防误触）
        long interval = 600;
        // Same activity-wide 600 ms debounce as the other tabs; a dropped tap also skips the
        // scroll and the sound.
        if (nowTime - activity.lastTime < interval) { return; }
        activity.lastTime = nowTime;
        HomeActivity.switchFragment(activity, activity.fragments.get(2));
        activity.updateTabIcons();
        activity.tabMy.setImageResource(R.drawable.my_selected);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.click_scale));
        try {
            // The cast expects slot 2 to hold a MyFragment; if it does not, the outer catch drops
            // the error and the method goes straight to the sound.
            MyFragment fragment = ((MyFragment) activity.fragments.get(2));
            try {
                // A null scrollView is skipped silently, without any log line, while an exception
                // thrown during the scroll is logged as a failure.
                if (fragment.scrollView != null) {
                    fragment.scrollView.scrollTo(0, 0);
                    Logger.logInfo("SCCC", "scrollView滑动成功");
                }
            }catch (Exception e){
                Logger.logInfo("SCCC", "scrollView滑动失败:" + e.toString());
            }
        } catch (Exception ignored) { }
        SoundPlayer.playVoice("点击.wav");
    }
}
