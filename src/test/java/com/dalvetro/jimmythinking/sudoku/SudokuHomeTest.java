/*
 * Robolectric tests of the Sudoku home screen and the screens it opens. Each test signs a player
 * in and seeds today's results on the test server through the base class helpers. It then builds
 * the home activity with home, which returns only once the remaining-chances label matches the
 * expected count, so the rest of the test runs against a loaded screen. Started screens are read
 * from the shadow's next started intent and, where a test follows the flow further, built from
 * that intent.
 */
package com.dalvetro.jimmythinking.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.util.AppUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RankViews.SuduRankActivity;
import com.dalvetro.jimmythinking.RuleSudokuActivity;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SudokuHomeTest extends SudokuTestBase {

    /**
     * Asserting the result of waitFor makes a test fail here, at the chance count, rather than
     * later on a screen still loading; the label is compared as characters, so a CharSequence from
     * getText needs no conversion.
     */
    static SudokuHomeActivity home(String remaining) {
        SudokuHomeActivity a = Robolectric.buildActivity(SudokuHomeActivity.class).setup().get();
        assertTrue(waitFor(() -> ("剩余挑战次数: " + remaining).contentEquals(a.remainingText.getText())));
        return a;
    }

    /**
     * Writes the saved grade into the preferences file the app reads; commit writes synchronously,
     * so an activity built right after sees the new value.
     */
    static void setGrade(String grade) {
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("GradeSave", grade).commit();
    }

    @Test
    public void homeShowsProfileTodaysBestChancesRankAndOwnTopFive() throws Exception {
        String me = player("阿明");
        // The avatar URL points at the local test server, so the Glide load checked at the end has
        // an image to fetch.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("UserHeadUrl", "http://127.0.0.1:" + server.port() + "/img/me.jpg").commit();
        submit(registerUser("device-rival"), 20000);
        submit(me, 30000);
        submit(me, 25000);

        SudokuHomeActivity a = home("0");
        // Rank and list arrive asynchronously, so both are awaited together; the rival's 20000 ms
        // beats the player's best of 25000 ms, so the player is second today, and the own list
        // holds both of the player's times, fastest first.
        assertTrue(waitFor(() -> "第2名".contentEquals(a.todayTopText.getText()) && a.adapter.getItemCount() == 2));
        assertEquals("阿明", a.nicknameText.getText().toString());
        assertEquals("今日最佳: " + AppUtils.formatDuration("25000"), a.todayBestText.getText().toString());
        assertEquals("25000", a.items.get(0).first);
        assertEquals("30000", a.items.get(1).first);
        // Position 1 is the slower 30000 ms entry; it is expected to show rank 2 and the
        // new-record image.
        RecyclerView.ViewHolder row = a.recyclerView.findViewHolderForAdapterPosition(1);
        assertNotNull(row);
        assertEquals("2", ((TextView) row.itemView.findViewById(R.id.rank_number_text)).getText().toString());
        assertEquals(AppUtils.formatDuration("30000"), ((TextView) row.itemView.findViewById(R.id.rank_time_text)).getText().toString());
        assertTrue(shown(row.itemView.findViewById(R.id.new_record_image)));
        assertTrue(waitFor(() -> a.avatarImage.getDrawable() instanceof GlideDrawable));
    }

    @Test
    public void startOpensTheBoardOfTheSavedGrade() throws Exception {
        player("小军");
        // Each case pairs a saved grade with the board it must open: 3x3 means Sudoku9Activity
        // with no haveGon extra, otherwise SudokuActivity with haveGon set to the given value.
        String[][] cases = {{"Grade1", "3x3"}, {"Grade4", "false"}, {"Grade6", "true"}};
        for (String[] c : cases) {
            setGrade(c[0]);
            SudokuHomeActivity a = home("1");
            a.gradeLayout.performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            if (c[1].equals("3x3")) {
                assertEquals(Sudoku9Activity.class.getName(), started.getComponent().getClassName());
                assertFalse(started.hasExtra("haveGon"));
            } else {
                assertEquals(SudokuActivity.class.getName(), started.getComponent().getClassName());
                // The default passed to getBooleanExtra is the opposite of the expected value, so
                // a missing extra fails instead of passing by chance; for Grade4 the default is
                // true and only an explicit false passes.
                assertEquals(Boolean.parseBoolean(c[1]), started.getBooleanExtra("haveGon", !Boolean.parseBoolean(c[1])));
            }
        }
    }

    @Test
    public void chanceGateSendsANonVipPlayerWithoutChancesToPay() throws Exception {
        String me = player("小芳");
        assertFalse(MyApplication.debuggable);
        submit(me, 40000);
        SudokuHomeActivity a = home("0");
        // With one result today and no noVipNum stored, the label reads 0, and the tap shows the
        // membership toast and opens the pay screen instead of a board.
        a.gradeLayout.performClick();
        assertEquals("开通会员,获取更多挑战次数", ShadowToast.getTextOfLatestToast());
        assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // With noVipNum at 3 and the same single result today, the label is expected to read 2,
        // and the tap now reaches the 3x3 board.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("noVipNum", "3").commit();
        SudokuHomeActivity b = home("2");
        b.gradeLayout.performClick();
        assertEquals(Sudoku9Activity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rankShowsOwnRankAndBestPagesOnAndOpensAProfile() throws Exception {
        String me = player("阿强");
        // Rivals finish in 10000, 11000, ... 30000 ms; the six from 10000 to 15000 ms beat the
        // player's 15500, so the player is seventh, at index 6, among 22 entries in all.
        for (int i = 0; i < 21; i++) {
            submit(registerUser("device-r" + i), 10000 + i * 1000L);
        }
        submit(me, 15500);
        SudokuHomeActivity home = home("0");
        home.topRankLayout.performClick();
        Intent toRank = shadowOf(home).getNextStartedActivity();
        assertEquals(SuduRankActivity.class.getName(), toRank.getComponent().getClassName());

        SuduRankActivity a = Robolectric.buildActivity(SuduRankActivity.class, toRank).setup().get();
        // The first page holds 20 entries; scrolling to its last row loads page 2 with the
        // remaining two.
        assertTrue(waitFor(() -> a.items.size() == 20));
        assertEquals("第7名", a.orderText.getText().toString());
        assertEquals("今日最高：" + AppUtils.formatDuration("15500"), a.topTimeText.getText().toString());
        assertEquals(me, a.items.get(6).userId);
        RecyclerView.ViewHolder own = a.rankList.findViewHolderForAdapterPosition(6);
        assertEquals(0xFFFF0000, ((TextView) own.itemView.findViewById(R.id.nickname)).getCurrentTextColor());

        a.rankList.scrollToPosition(19);
        assertTrue(waitFor(() -> a.items.size() == 22));
        assertEquals(2, a.page);

        a.rankList.scrollToPosition(0);
        // Not asserted: it only waits for row 0 to be bound again after scrolling back, so the tap
        // below finds a view.
        waitFor(() -> a.rankList.findViewHolderForAdapterPosition(0) != null);
        a.rankList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.subLayout).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(a.items.get(0).userId, profile.getStringExtra("userid"));
        assertEquals(a.items.get(0).nickname, profile.getStringExtra("nickname"));
    }

    @Test
    public void ruleIconOpensTheRulesThatCloseAndBackLeavesHome() throws Exception {
        player("小丽");
        SudokuHomeActivity a = home("1");
        // The header image opens the rules; closing them finishes only the rules screen, and the
        // challenge layout on home finishes home.
        a.headerImage.performClick();
        Intent rules = shadowOf(a).getNextStartedActivity();
        assertEquals(RuleSudokuActivity.class.getName(), rules.getComponent().getClassName());
        RuleSudokuActivity r = Robolectric.buildActivity(RuleSudokuActivity.class, rules).setup().get();
        r.closeLayout.performClick();
        assertTrue(r.isFinishing());
        a.challengeLayout.performClick();
        assertTrue(a.isFinishing());
    }
}
