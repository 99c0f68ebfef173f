/*
 * Seeds the shared test server with calculation results and points from another game for
 * registered users, then builds the calculation home, round, rank, rules and older result screens
 * under Robolectric. Each test checks the views, the recorded 1011, 1015 and 1024 requests and the
 * level pair stored under "UseAchItemBean"+userid. Level pairs read level_step: the test comments
 * put 1000 points at "1_2", 4900 at "1_5" and 5100 at "2_1". Points per run follow 1000 minus a
 * tenth of the milliseconds, so 12300 ms is worth 877. Helpers from CalcTestSupport send uploads,
 * type answers and step the looper until a condition holds.
 */
package com.dalvetro.jimmythinking.calc15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.Calculation15.Calculation15ResultActivity;
import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RankViews.CalcutionRankActivity;
import com.dalvetro.jimmythinking.RuleCal15Activity;

import app.util.AppUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalcJobsTest extends CalcTestSupport {

    @Test
    public void homeShowsProfileBestChancesRankAndRecords() throws Exception {
        String day = AppUtils.formatDateMonthDay(AppUtils.currentTimeSeconds()); // the runs' day, or the one before the check's
        // The other user's 9000 beats this user's best of 12300, so the home shows "第2名".
        uploadCalc(registerUser("calc-home-other"), 9000);
        String me = registerUser("calc-home-me");
        uploadCalc(me, 15000);
        uploadCalc(me, 12300);
        signIn(me);
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("userNickName", "小红").commit();

        CalculationHomeActivity home = Robolectric.buildActivity(CalculationHomeActivity.class).setup().get();
        // Rank, records, best time and stored pair are all waited on together, since they can fill
        // in at different times.
        assertTrue(waitFor(() -> text(home, R.id.calc_home_center_rank_text).equals("第2名")
                && home.recyclerView.getAdapter().getItemCount() == 2
                && text(home, R.id.calc_home_center_top_text).equals("今日最佳: 00:12.3")
                && !AppUtils.getPrefString(home, "UseAchItemBean" + me, "").isEmpty()));
        assertEquals("小红", text(home, R.id.calc_home_center_nickname));
        assertEquals("剩余挑战次数: 0", text(home, R.id.calc_home_bottom_three_start_text));
        View first = home.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(first.findViewById(R.id.rank_num)));
        assertEquals("00:12.3", text(first.findViewById(R.id.rank_time)));
        // The day is read before the uploads, so a run that crosses midnight still matches one of
        // the two dates.
        assertTrue(List.of(day, AppUtils.formatDateMonthDay(AppUtils.currentTimeSeconds())).contains(text(first.findViewById(R.id.rank_date))));
        // The first row is the 12300 run, ranked "1" and marked new; the 15000 run follows it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.new_tag).getVisibility());
        assertEquals("00:15.0", text(home.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.rank_time)));
        // 850 + 877 = 1727 points, which gives "1_2".
        assertEquals("UseAchItemBean" + me + " from 1003", "1_2",
                AppUtils.getPrefString(home, "UseAchItemBean" + me, ""));
    }

    @Test
    public void startWithAChanceOpensTheRound() throws Exception {
        signIn(registerUser("calc-start"));
        CalculationHomeActivity home = Robolectric.buildActivity(CalculationHomeActivity.class).setup().get();
        // A user with no runs has one chance, and the start layout then opens the round.
        assertTrue(waitFor(() -> text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 1")));
        home.findViewById(R.id.calc_home_bottom_three_start_layout).performClick();
        assertEquals(Calculation15Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playCountsDownJudgesSkipsAndClocks() throws Exception {
        signIn(registerUser("calc-play"));
        grade("Grade0");
        Calculation15Activity game = Robolectric.buildActivity(Calculation15Activity.class).setup().get();
        // With Grade0 the question is a single addition or subtraction of whole numbers followed
        // by "=".
        assertTrue(text(game, R.id.question_algorithm_view).matches("\\d+[+-]\\d+ ="));
        idle(1);
        // One millisecond in, the countdown shows its first image, and "GO" follows within 4000
        // ms.
        assertEquals(R.drawable.count3, imageRes(game.findViewById(R.id.count_icon)));
        assertTrue(idleUntil(() -> "GO".equals(text(game, R.id.action_count)), 4000));
        waitForGo(game);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.rewardpop).getVisibility());
        // 1024 goes out once the round has started.
        assertTrue(waitFor(() -> server.codes().contains("1024")));

        answer(game);
        assertEquals(R.drawable.finishright, imageRes(game.findViewById(R.id.result_answer_icon)));
        assertEquals(View.VISIBLE, game.findViewById(R.id.result_layout).getVisibility());
        assertEquals("进度 1/15", text(game, R.id.progress));
        waitForNext(game);

        // A wrong answer shows the wrong icon, lets the result layout take taps, and leaves
        // progress at 1/15, so only right answers move it on.
        answerWrong(game);
        assertEquals(R.drawable.finishwrong, imageRes(game.findViewById(R.id.result_answer_icon)));
        assertTrue(game.findViewById(R.id.result_layout).isClickable());
        waitForNext(game);
        assertEquals("进度 1/15", text(game, R.id.progress));

        // Skips with a10 until the answer has at least two digits, so that typing can be split
        // across the boxes.
        do {
            game.findViewById(R.id.a10).performClick();
        } while (solve(text(game, R.id.question_algorithm_view)) < 10);
        String digits = String.valueOf(solve(text(game, R.id.question_algorithm_view)));
        type(game, digits.substring(0, 1));
        assertEquals(View.GONE, game.findViewById(R.id.result_layout).getVisibility()); // judged once every box is filled
        // The second digit fills the last box, the answer is judged and progress reaches 2/15.
        type(game, digits.substring(1));
        assertEquals("进度 2/15", text(game, R.id.progress));
        int clock = clock(game);
        assertTrue(clock > 0);
        // The round clock keeps running, so one idle second raises it.
        idle(1000);
        assertTrue(clock(game) > clock);
    }

    @Test
    public void roundEndSendsTimeShowsScoreRankAndLevelUp() throws Exception {
        // The other user's 30000 ranks behind a faster run, giving "1名".
        uploadCalc(registerUser("calc-round-other"), 30000);
        String me = registerUser("calc-round-me");
        signIn(me);
        grade("Grade1");
        ActivityController<CalculationHomeActivity> homeCtl = Robolectric.buildActivity(CalculationHomeActivity.class).setup();
        CalculationHomeActivity home = homeCtl.get();
        // "1_1" is stored with no points, and one chance is left.
        assertTrue(waitFor(() -> "1_1".equals(AppUtils.getPrefString(home, "UseAchItemBean" + me, ""))
                && text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 1")));
        uploadFlash(me, 10); // points from another game meanwhile: 1000 in all, level 1 step 2

        home.findViewById(R.id.calc_home_bottom_three_start_layout).performClick();
        Intent start = shadowOf(home).getNextStartedActivity();
        // The home is paused and stopped as if the round covered it; the restart later makes it
        // fetch again.
        homeCtl.pause().stop();
        Calculation15Activity game = Robolectric.buildActivity(Calculation15Activity.class, start).setup().get();
        waitForGo(game);
        for (int i = 0; i < 15; i++) {
            answer(game);
            waitForNext(game);
        }
        PopupWindow result = game.resultPopup;
        assertTrue(result.isShowing());
        View popup = result.getContentView();
        assertTrue(waitFor(() -> text(popup.findViewById(R.id.tvCompositeDot)).equals("1名")));
        JSONObject sent = new JSONObject(server.requests().get(server.codes().lastIndexOf("1011")));
        long takeTime = Long.parseLong(sent.getString("takeTime"));
        // takeTime is a positive multiple of 100, and the tip is 1000 − takeTime/100 (e.g. 25000
        // gives 750).
        assertTrue(takeTime > 0 && takeTime % 100 == 0);
        assertEquals(AppUtils.formatDuration("" + takeTime), text(popup.findViewById(R.id.tvCompositeTime)));
        assertEquals(String.valueOf(1000 - takeTime / 100), text(popup.findViewById(R.id.tvTip)));
        assertEquals(View.GONE, popup.findViewById(R.id.tvNote).getVisibility());

        assertTrue(waitFor(() -> game.levelChanged));
        // With levelChanged set, closing the result opens the achievement popup instead of
        // finishing the round.
        popup.findViewById(R.id.btClose).performClick();
        assertFalse(game.isFinishing());
        View level = game.achievementPopup.getContentView();
        assertTrue(game.achievementPopup.isShowing());
        assertEquals(R.drawable.dot1, imageRes(level.findViewById(R.id.gif_ten)));
        assertEquals(R.drawable.dot2, imageRes(level.findViewById(R.id.gif_month)));
        // gif_month changes from dot2 to dot1 within 2000 ms of stepping the looper.
        assertTrue(idleUntil(() -> imageRes(level.findViewById(R.id.gif_month)) == R.drawable.dot1, 2000));
        assertEquals(R.drawable.numicon1, imageRes(level.findViewById(R.id.gif_hundred)));
        assertEquals(R.drawable.dot2, imageRes(level.findViewById(R.id.gif_day)));
        assertEquals(AppUtils.getLevelTitle(1), text(level.findViewById(R.id.step_label)));

        game.onBackPressed();
        assertTrue(game.isFinishing());
        // Back finishes the round; restarting the home fetches again: no chances left, one record,
        // and the best equals the uploaded time.
        homeCtl.restart().resume();
        assertTrue(waitFor(() -> text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 0")
                && home.recyclerView.getAdapter().getItemCount() == 1));
        assertEquals("今日最佳: " + AppUtils.formatDuration("" + takeTime), text(home, R.id.calc_home_center_top_text));
    }

    @Test
    public void leaderboardShowsOrderBestPagesAndOpensProfiles() throws Exception {
        // 21 users at 20000 … 40000 plus the member at 9000 and this user at 12300: 23 entries,
        // the member first and this user second.
        for (int i = 0; i < 21; i++) {
            uploadCalc(registerUser("calc-rank-" + i), 20000 + i * 1000);
        }
        String vip = registerUser("calc-rank-vip");
        server.user(vip).put("nickname", "会员");
        server.user(vip).put("vipTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        uploadCalc(vip, 9000);
        String me = registerUser("calc-rank-me");
        uploadCalc(me, 12300);
        signIn(me);

        CalcutionRankActivity rank = Robolectric.buildActivity(CalcutionRankActivity.class).setup().get();
        assertTrue(waitFor(() -> rank.entries.size() == 20));
        assertEquals("第2名", text(rank, R.id.calcutionrank_order_view));
        assertEquals("今日最高：00:12.3", text(rank, R.id.calcutionrank_toptime_view));
        RecyclerView list = rank.recyclerView;
        View top = list.getLayoutManager().findViewByPosition(0);
        assertEquals("会员", text(top.findViewById(R.id.myrank_name_view)));
        assertEquals("00:09.0", text(top.findViewById(R.id.myrank_score_view)));
        assertEquals(View.VISIBLE, top.findViewById(R.id.myrank_viptag_view).getVisibility());
        View mine = list.getLayoutManager().findViewByPosition(1);
        assertEquals("2", text(mine.findViewById(R.id.myrank_index_view)));
        assertEquals(Color.RED, ((TextView) mine.findViewById(R.id.myrank_name_view)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.myrank_viptag_view).getVisibility());

        top.performClick();
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(vip, profile.getStringExtra("userid"));
        assertEquals("会员", profile.getStringExtra("nickname"));
        assertEquals(server.user(vip).get("vipTime"), profile.getStringExtra("viptime"));
        // A user with no head image gets an empty string in the extra, not null.
        assertEquals("", profile.getStringExtra("headimageurl"));

        // Scrolling past the twentieth row asks for page "2" with a 1015 request, bringing all 23
        // entries in.
        list.scrollToPosition(19);
        list.scrollBy(0, 1);
        assertTrue(waitFor(() -> rank.entries.size() == 23));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("\"code\":\"1015\"") && r.contains("\"page\":\"2\"")));

        rank.findViewById(R.id.calcutionrank_back_layout).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void homeOpensRulesAndLeaderboardAndBackCloses() throws Exception {
        signIn(registerUser("calc-rules"));
        CalculationHomeActivity home = Robolectric.buildActivity(CalculationHomeActivity.class).setup().get();
        // The rules link passes rule "Cal", ranks opens the leaderboard, and the top finish layout
        // closes the home.
        home.findViewById(R.id.calc_home_top_rule).performClick();
        Intent rule = shadowOf(home).getNextStartedActivity();
        assertEquals(RuleCal15Activity.class.getName(), rule.getComponent().getClassName());
        assertEquals("Cal", rule.getStringExtra("rule"));
        home.findViewById(R.id.calc_home_bottom_three_ranks_layout).performClick();
        assertEquals(CalcutionRankActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.calc_home_top_finish_layout).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void legacyResultScreenSendsTimeShowsGainRecordsAndNewLevelBadge() throws Exception {
        uploadCalc(registerUser("calc-legacy-other"), 30000);
        String me = registerUser("calc-legacy-me");
        uploadCalc(me, 60000);     // 400 points
        uploadFlash(me, 45);       // 4500 more: 4900, level 1 step 5
        signIn(me);
        CalculationHomeActivity home = Robolectric.buildActivity(CalculationHomeActivity.class).setup().get();
        assertTrue(waitFor(() -> "1_5".equals(AppUtils.getPrefString(home, "UseAchItemBean" + me, ""))));
        uploadFlash(me, 2);        // 5100: level 2 step 1

        // Given rightNum 20000, the older result screen uploads it as a 1011 takeTime, shows 800
        // (1000 − 200), and ranks "1名" ahead of the other user's 30000 with a gain of "+1".
        Intent intent = new Intent(app(), Calculation15ResultActivity.class).putExtra("rightNum", 20000);
        Calculation15ResultActivity res = Robolectric.buildActivity(Calculation15ResultActivity.class, intent).setup().get();
        assertEquals(AppUtils.formatDurationText("20000"), text(res, R.id.rightNum_text));
        assertTrue(waitFor(() -> text(res, R.id.time_text).equals("+1") && res.recordList.getAdapter().getItemCount() == 2
                && res.popupWindow != null));
        assertEquals("20000", new JSONObject(server.requests().get(server.codes().lastIndexOf("1011"))).getString("takeTime"));
        assertEquals("800", text(res, R.id.tip_text));
        assertEquals("1名", text(res, R.id.note_text));
        assertEquals(View.VISIBLE, res.badgeImage.getVisibility());
        // The records are this user's 60000 and 20000 runs; the first row shows 20000.
        View row = res.recordList.getLayoutManager().findViewByPosition(0);
        assertEquals(AppUtils.formatDurationText("20000"), text(row.findViewById(R.id.record_take_time_text)));

        View stage = res.popupWindow.getContentView();
        assertTrue(res.popupWindow.isShowing());
        assertEquals(R.drawable.shiyangming, imageRes(stage.findViewById(R.id.img1)));
        View badge = stage.findViewById(R.id.img1), firstStep = stage.findViewById(R.id.img2);
        // Within 2000 ms the slot changes from shiyangming to gongfuming with one animation, while
        // img2 shows kfm_1 without any animation.
        assertTrue(idleUntil(() -> imageRes(badge) == R.drawable.gongfuming, 2000));
        assertEquals("the new level's badge animates in the badge slot", 1, shadowOf(badge).getAnimations().size());
        assertTrue(shadowOf(firstStep).getAnimations().isEmpty());
        assertEquals(AppUtils.getLevelTitle(2), text(stage.findViewById(R.id.tv_fenji_text)));
        assertEquals(R.drawable.kfm_1, imageRes(stage.findViewById(R.id.img2)));
    }
}
