/*
 * Seeds the test server with a user who has a head image and two results, a rival with a higher
 * Instant Memory count, and one liker. It then signs the user in and opens the My tab with
 * HomeShellTest.tap. It checks MyFragment's labels, the activity each tappable view starts with
 * its extras, and the profile opened from the likers list.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Features.MenuMoreActivity;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.Features.PersonalCenterActivity;
import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.MyFragment;
import com.dalvetro.jimmythinking.Personal.AchievementActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends HomeTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then removes and returns the intent of the activity that click started.
     */
    private static Intent tapAndGetStarted(HomeActivity home, View root, int id) {
        root.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsOwnProfileRecordsRankLikersAndOpensItsScreens() throws Exception {
        String me = user("小美");
        server.user(me).put("headimgurl", "girlhead005");
        flash(me, 7);
        timed("1011", me, 65400);
        // The rival's count of 20 is above the user's 7, so the user ranks 2.
        flash(user("对手"), 20);
        String liker = user("阿明");
        // One like from the liker. It gives a like count of 1 and a single entry in the likers
        // list.
        api("code", "1021", "fromid", liker, "toid", me);
        signIn(me);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeShellTest.tap(home, R.id.home_btn_my);
        MyFragment my = (MyFragment) home.fragments.get(2);
        View root = my.getView();
        // The labels fill in separately, so all of them are awaited before any is read.
        assertTrue(waitFor(() -> "1".equals(text(root, R.id.tv_zan_count)) && "2".equals(text(root, R.id.tv_rank))
                && text(root, R.id.tv_scores).length() > 0 && text(root, R.id.tv_flash_top).length() > 0
                && "小美".equals(text(root, R.id.tv_nickname))));

        // A user who is not a VIP gets a hidden member icon and the renew prompt.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_member).getVisibility());
        assertEquals("非会员去开通 >> ", text(root, R.id.tv_renew));
        // A total of 1046 is under 5000, so it is progress within level 1 and shows that level's
        // name.
        assertEquals("1046 / 5000", text(root, R.id.tv_scores));
        assertEquals("初学新星", text(root, R.id.tv_level));
        assertEquals("1046", text(root, R.id.tv_score));
        assertEquals("7个", text(root, R.id.tv_flash_top));
        assertEquals("1次", text(root, R.id.tv_flash_count));
        assertEquals("01:05.4", text(root, R.id.tv_calc_time));
        assertEquals("1次", text(root, R.id.tv_calc_count));
        assertEquals("0次", text(root, R.id.tv_sudoku_count));
        // The empty-likers label is hidden because there is one liker.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_empty_up).getVisibility());

        assertEquals(PersonalCenterActivity.class.getName(), tapAndGetStarted(home, root, R.id.iv_headview).getComponent().getClassName());
        assertEquals(PersonalCenterActivity.class.getName(), tapAndGetStarted(home, root, R.id.tv_nickname).getComponent().getClassName());
        assertEquals(PersonalCenterActivity.class.getName(), tapAndGetStarted(home, root, R.id.rl_head).getComponent().getClassName());
        assertEquals(MenuMoreActivity.class.getName(), tapAndGetStarted(home, root, R.id.rl_rank).getComponent().getClassName());
        assertEquals(PayActivity.class.getName(), tapAndGetStarted(home, root, R.id.rl_renew).getComponent().getClassName());
        // All three views open the achievement screen with isMe "true" and the total as a string.
        // These are the extras AchievementPageTest.open passes.
        for (int id : new int[] {R.id.tv_scores, R.id.tv_level, R.id.iv_level}) {
            Intent achievements = tapAndGetStarted(home, root, id);
            assertEquals(AchievementActivity.class.getName(), achievements.getComponent().getClassName());
            assertEquals("true", achievements.getStringExtra("isMe"));
            assertEquals("1046", achievements.getStringExtra("totalScore"));
        }

        // The first likers cell opens the liker's profile, passing the liker's userid and
        // nickname.
        assertTrue(waitFor(() -> my.upRecycler.findViewHolderForAdapterPosition(0) != null));
        my.upRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(liker, profile.getStringExtra("userid"));
        assertEquals("阿明", profile.getStringExtra("nickname"));
    }
}
