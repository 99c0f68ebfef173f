/*
 * Checks the standalone total rank screen with the same 25 players, signed in as the lowest. The
 * header shows rank 25 and 100 points, and the list loads 20 rows and then 25 after a scroll to
 * the end. The own row, in last place, has a red nickname, and tapping it starts the profile
 * screen for that user.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RankViews.JTTotalRankActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TotalRankScreenTest extends HomeTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsOwnRankAndPagedListAndOpensProfiles() throws Exception {
        List<String> ids = RankTabTest.players();
        // ids.get(0) is 玩家1 with one item, so 100 points and last of 25.
        signIn(ids.get(0));
        startedFromSplash();
        JTTotalRankActivity screen = Robolectric.buildActivity(JTTotalRankActivity.class).setup().get();
        assertTrue(waitFor(() -> screen.rankList.getChildCount() > 0));
        assertEquals("排名：25", screen.orderText.getText().toString());
        assertEquals("我的总积分：100", screen.totalScoreText.getText().toString());
        assertEquals(20, screen.adapter.getItemCount());
        View first = screen.rankList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(first, R.id.numText));
        assertEquals("玩家25", text(first, R.id.nickname));
        assertEquals("2500", text(first, R.id.scoreText));

        // The own row sits at position 24, on the second page, so the second page must load before
        // that row can exist.
        screen.rankList.scrollBy(0, 100000);
        assertTrue(waitFor(() -> screen.adapter.getItemCount() == 25));
        screen.rankList.scrollToPosition(24);
        assertTrue(waitFor(() -> screen.rankList.findViewHolderForAdapterPosition(24) != null));
        View mine = screen.rankList.findViewHolderForAdapterPosition(24).itemView;
        assertEquals("玩家1", text(mine, R.id.nickname));
        // 0xFFFF0000 is opaque red, the same value as Color.RED in RankTabTest.
        assertEquals(0xFFFF0000, ((TextView) mine.findViewById(R.id.nickname)).getCurrentTextColor());

        mine.performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ids.get(0), profile.getStringExtra("userid"));
    }
}
