/*
 * Checks the home screen's rank tab against the 25-player leaderboard that players() seeds. With
 * the 13th player signed in, the tab must show that player's rank and score and mark the top three
 * rows and the own row with their own backgrounds. It loads 20 rows, then the last 5 after a
 * scroll to the end. Tapping a row starts the profile screen with that row's user.
 * TotalRankScreenTest reuses players().
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.RankFragment;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankTabTest extends HomeTestBase {

    /**
     * Looks the id up inside one row's view, since every row holds the same ids.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row highlight from the ImageView's background, not its drawable, and returns the
     * resource id it was created from.
     */
    static int background(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.rankBackground)).getBackground()).getCreatedFromResId();
    }

    /** Users "玩家1".."玩家25", player i with i remembered items (i * 100 points); returns their ids. */
    static List<String> players() throws Exception {
        List<String> ids = new ArrayList<>();
        // Player i gets i items, so ids.get(k) is 玩家(k+1) with (k+1)*100 points and rank 25 - k.
        // For example, ids.get(12) is 玩家13 with 1300 points and rank 13.
        for (int i = 1; i <= 25; i++) {
            String id = user("玩家" + i);
            flash(id, i);
            ids.add(id);
        }
        return ids;
    }

    @Test
    public void leaderboardPagesOnScrollMarksTopThreeAndOwnRowAndOpensProfiles() throws Exception {
        List<String> ids = players();
        signIn(ids.get(12));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeShellTest.tap(home, R.id.home_btn_rank);
        // Index 1 of the home's fragment list is the rank tab that the rank button shows.
        RankFragment rank = (RankFragment) home.fragments.get(1);
        assertTrue(waitFor(() -> rank.recyclerView.getChildCount() > 0));
        assertEquals("13名", rank.rankText.getText().toString());
        assertEquals("总积分：1300", rank.scoreText.getText().toString());
        // The first page holds 20 of the 25 rows; the other 5 arrive only after scrolling.
        assertEquals(20, rank.adapter.getItemCount());

        // Rows are sorted by score, highest first, so position 0 is 玩家25 with 2500.
        View first = rank.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(first, R.id.positionText));
        assertEquals("玩家25", text(first, R.id.nicknameText));
        assertEquals("2500", text(first, R.id.scoreText));
        assertEquals(R.drawable.top1_shape, background(first));
        assertEquals(R.drawable.top2_shape, background(rank.recyclerView.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(R.drawable.top3_shape, background(rank.recyclerView.findViewHolderForAdapterPosition(2).itemView));
        assertEquals(R.drawable.normal_rank_item_shape, background(rank.recyclerView.findViewHolderForAdapterPosition(3).itemView));

        // Position 12 is the signed-in player (rank 13). Its holder exists only after layout binds
        // it following the scroll, hence the wait.
        rank.recyclerView.scrollToPosition(12);
        waitFor(() -> rank.recyclerView.findViewHolderForAdapterPosition(12) != null);
        View mine = rank.recyclerView.findViewHolderForAdapterPosition(12).itemView;
        assertEquals(R.drawable.user_rank_shape, background(mine));
        assertEquals(Color.RED, ((TextView) mine.findViewById(R.id.nicknameText)).getCurrentTextColor());

        // Scrolling far past the end asks for the next page. Two 1018 requests in all, the last
        // one for page "2", show the list paged once instead of reloading page 1.
        rank.recyclerView.scrollBy(0, 100000);
        assertTrue(waitFor(() -> rank.adapter.getItemCount() == 25));
        assertEquals(2, Collections.frequency(server.codes(), "1018"));
        assertTrue(server.requests().get(server.codes().lastIndexOf("1018")).contains("\"page\":\"2\""));

        // Row 0 must be bound again before it can be clicked, since it left the screen during the
        // scroll.
        rank.recyclerView.scrollToPosition(0);
        waitFor(() -> rank.recyclerView.findViewHolderForAdapterPosition(0) != null);
        rank.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ids.get(24), profile.getStringExtra("userid"));
        assertEquals("玩家25", profile.getStringExtra("nickname"));
        // The profile extras come from the row: the user id, the nickname and viptime "0" for a
        // player who has no membership.
        assertEquals("0", profile.getStringExtra("viptime"));
    }
}
