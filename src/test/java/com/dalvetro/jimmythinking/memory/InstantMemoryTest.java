/*
 * Covers the instant memory feature end to end under Robolectric: home screen, the ten-round game,
 * pause, result popups, leaderboard, rule screens and the standalone result screen. Tests seed
 * results straight into the test server with upload() and sign in through base helpers. They then
 * build activities and move the main looper forward in virtual time with idle(), so countdowns and
 * show periods pass without real waiting. playRound() plays one round the way a player would: it
 * reads the shown items and taps them in the required order. The last three tests call game
 * methods directly to pin down the rules the other tests rely on.
 */
package com.dalvetro.jimmythinking.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.PoemProvider;
import app.core.WebAccess;
import app.util.AppUtils;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryDescriptionActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryResultActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RankViews.InstantMemoryRankActivity;
import com.dalvetro.jimmythinking.RuleActivity;
import com.dalvetro.jimmythinking.RuleInsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Instant memory: its home, the ten-round game, pause, result and level popup, leaderboard, rules and orphan screens. */
@RunWith(RobolectricTestRunner.class)
public class InstantMemoryTest extends AppTestBase {
    /**
     * playRound compares the hint with this text to tell digit rounds, tapped in ascending order,
     * from text rounds, tapped in the order of the hint's characters.
     */
    static final String DIGITS_HINT = "请记住框中显示的数字";

    @Before
    public void freshWordCache() {
        PoemProvider.instance = null; // an app static that would keep the last test's context
    }

    @After
    public void resetFlags() {
        // This static field outlives a test, so it is cleared after each one; otherwise an earlier
        // test could satisfy a later test's check of it.
        MyApplication.needRefreshRecords = false;
    }

    // ---- steps ----

    /** A flash result uploaded by another copy of the app (1010). */
    static void upload(String userid, int items) throws Exception {
        // Seeds a result straight into the test server with request code 1010, without going
        // through the game screen.
        api("code", "1010", "userid", userid, "score", String.valueOf(items));
    }

    static String pref(String key) {
        // A missing key reads as the empty string, which callers test with isEmpty or startsWith.
        return AppUtils.getPrefString(app(), key, "");
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static int imageRes(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs everything that falls due, so
        // delayed posts fire in virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String levelKey(long points) {
        // Joins the two parts of the level detail with an underscore, the same form as the stored
        // level pair. For example, levelKey(100) equals the "1_1" that the home stores.
        return AppUtils.getLevelDetail(points).first + "_" + AppUtils.getLevelDetail(points).second;
    }

    /** A signed-in user in Grade1 whose word data (1009) the app has stored. */
    static String player(String device) throws Exception {
        String me = registerUser(device);
        signIn(me);
        // The game reads GradeSave to choose round content and show time (see
        // roundKindAndDisplayTimeFollowRoundNumberAndGrade), so the grade is stored before any
        // game starts.
        AppUtils.saveStringList(app(), "GradeSave", "Grade1");
        WebAccess.appContext = app();
        WebAccess.getInstance().fetchIdiomData();
        // The poem list is saved as a JSON array string; seeing it begin with "[" shows the fetch
        // has been stored.
        assertTrue(waitFor(() -> pref("data_poem").startsWith("[")));
        return me;
    }

    /** The home as the Challenge tile opens it, once its answers (1003, 1019, 1014, 1020) are in. */
    static ActivityController<InstantMemoryHomeActivity> home(String me) {
        // setup() runs create, start and resume. The wait then covers the stored level pair under
        // UseAchItemBean plus the user id, the rank title and the remaining-chances line.
        ActivityController<InstantMemoryHomeActivity> ctl = Robolectric.buildActivity(InstantMemoryHomeActivity.class).setup();
        InstantMemoryHomeActivity home = ctl.get();
        assertTrue(waitFor(() -> !pref("UseAchItemBean" + me).isEmpty() && !text(home, R.id.titleText).isEmpty()
                && text(home, R.id.remainingText).startsWith("剩余")));
        return ctl;
    }

    static InstantMemoryActivity startGame() {
        InstantMemoryActivity game = Robolectric.buildActivity(InstantMemoryActivity.class).setup().get();
        idle(4100); // 3, 2, 1, GO, then the first round
        return game;
    }

    /** One round as a player plays it: reads the items while shown, then taps them in order; misses after `right` taps. */
    static List<String> playRound(InstantMemoryActivity g, int right) {
        List<Integer> cells = new ArrayList<>();
        // Polls every 50 ms for up to 300 tries (15 s of virtual time) until the items are up.
        // That is the moment the result layout is visible without the result image, and each
        // visible cell with text counts as one item.
        for (int t = 0; t < 300 && cells.isEmpty(); t++) {
            idle(50);
            if (g.resultLayout.getVisibility() == View.VISIBLE && g.resultImage.getVisibility() == View.GONE) {
                for (int i = 0; i < 9; i++) {
                    if (g.cellLayouts[i].getVisibility() == View.VISIBLE && g.numberTexts[i].getText().length() > 0) {
                        cells.add(i);
                    }
                }
            }
        }
        // The hint and the items are read while shown, before the show period hides them.
        String hint = text(g.hintText);
        List<String> shown = new ArrayList<>();
        for (int i : cells) {
            shown.add(text(g.numberTexts[i]));
        }
        List<String> order = new ArrayList<>();
        // Digit rounds are tapped in ascending numeric order. Other rounds are tapped in the
        // character order of the hint's first space-separated token, so a hint "cat 猫" gives c, a,
        // t.
        if (DIGITS_HINT.equals(hint)) {
            shown.stream().mapToInt(Integer::parseInt).sorted().forEach(n -> order.add("" + n));
        } else {
            for (char c : hint.split(" ")[0].toCharArray()) {
                order.add("" + c);
            }
        }
        // Waits for the show period to end and the result layout to hide before tapping.
        for (int t = 0; t < 300 && g.resultLayout.getVisibility() == View.VISIBLE; t++) {
            idle(50);
        }
        // For the first `right` steps it taps a cell showing the wanted item. At step `right` it
        // taps a cell that does not show it, making one miss, and stops. With right 9 and fewer
        // than 9 items the order runs out first, so every item is tapped correctly. With right 0
        // the very first tap is the miss.
        List<Integer> left = new ArrayList<>(cells);
        for (int k = 0; k < order.size(); k++) {
            String want = order.get(k);
            for (int i : left) {
                boolean same = shown.get(cells.indexOf(i)).equals(want);
                if (k < right ? same : !same) {
                    // The Integer cast removes by value, not by index. The break leaves the
                    // for-each right after the removal, which avoids a
                    // ConcurrentModificationException.
                    left.remove((Integer) i);
                    g.numberTexts[i].performClick();
                    break;
                }
            }
            if (k >= right) {
                break;
            }
        }
        // Returns the hint and the number of items shown, the two facts callers check.
        List<String> round = new ArrayList<>(Arrays.asList(hint, "" + cells.size()));
        // 800 ms lets the round end and the next one start, the same wait the taps test uses
        // before reading "进度 2/10".
        idle(800);
        return round;
    }

    // ---- jobs ----

    @Test
    public void homeShowsBestChancesRankAndTopFive() throws Exception {
        String day = AppUtils.formatDateMonthDay(AppUtils.currentTimeSeconds()); // the runs' day, or the one before the check's
        // The other player has 9 items and this user runs 3 and then 6. That gives a best of 6,
        // rank 2 behind the 9, and no chances left after two runs.
        upload(registerUser("im-home-other"), 9);
        String me = registerUser("im-home-me");
        upload(me, 3);
        upload(me, 6);
        signIn(me);
        AppUtils.saveStringList(app(), "userNickName", "小明");
        InstantMemoryHomeActivity home = home(me).get();
        assertTrue(waitFor(() -> home.adapter.getItemCount() == 2));
        assertEquals("小明", text(home, R.id.nickNameText));
        assertEquals("今日最佳: 6个", text(home, R.id.todayBestText));
        assertEquals("剩余挑战次数: 0", text(home, R.id.remainingText));
        assertEquals("第2名", text(home, R.id.titleText));
        // The level pair follows total points across both runs: (3 + 6) * 100 = 900.
        assertEquals(levelKey(900), pref("UseAchItemBean" + me));
        View first = home.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("1", text(first.findViewById(R.id.rankText)));
        assertEquals("6个", text(first.findViewById(R.id.countText)));
        assertTrue(List.of(day, AppUtils.formatDateMonthDay(AppUtils.currentTimeSeconds())).contains(text(first.findViewById(R.id.nameText))));
        assertEquals(View.VISIBLE, first.findViewById(R.id.crownIcon).getVisibility());
        assertEquals("3个", text(home.recyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.countText)));
        // The home also stores a flashBean whose today count is 2, one for each uploaded run.
        assertEquals("flash stats saved for the other screens", "2", AppUtils.readHomeBean(home, "flashBean").getTodayNum());
    }

    @Test
    public void startGoesToTheGameWhileChancesLastThenToPay() throws Exception {
        String me = registerUser("im-start");
        signIn(me);
        ActivityController<InstantMemoryHomeActivity> ctl = home(me);
        InstantMemoryHomeActivity home = ctl.get();
        // A fresh user has no record yet and one chance.
        assertEquals("还没有纪录", text(home, R.id.todayBestText));
        assertEquals("剩余挑战次数: 1", text(home, R.id.remainingText));
        // While a chance remains, the rank layout starts the game itself.
        home.findViewById(R.id.rankLayout).performClick();
        assertEquals(InstantMemoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        upload(me, 4);
        // Pausing and resuming makes the home reload, which picks up the new upload and drops the
        // chances to 0.
        ctl.pause().resume();
        assertTrue(waitFor(() -> text(home, R.id.remainingText).equals("剩余挑战次数: 0")));
        // The pay branch is expected only when debuggable is false, so the test checks that first.
        assertFalse(MyApplication.debuggable);
        home.findViewById(R.id.rankLayout).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("开通会员,获取更多挑战次数", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tenRoundsOfDigitsIdiomsWordsAndPoemsScoreTheRightTaps() throws Exception {
        String me = player("im-play");
        InstantMemoryActivity game = startGame();
        // Waits for the game's 1024 request before reading the stored word lists.
        assertTrue(waitFor(() -> server.codes().contains("1024")));
        JSONArray idioms = new JSONArray(pref("data_chenyu"));
        JSONArray poems = new JSONArray(pref("data_poem"));
        List<String> words = new ArrayList<>();
        JSONArray english = new JSONArray(pref("data_english"));
        // English entries are built into "word ch" strings, the form an English hint takes.
        for (int i = 0; i < english.length(); i++) {
            words.add(english.getJSONObject(i).getString("word") + " " + english.getJSONObject(i).getString("ch"));
        }
        int[] right = {4, 2, 9, 9, 9, 9, 9, 9, 9, 9}; // round 2 misses after two taps
        int expected = 0;
        for (int r = 0; r < 10; r++) {
            assertEquals("进度 " + (r + 1) + "/10", text(game.progressText));
            List<String> round = playRound(game, right[r]);
            String hint = round.get(0);
            int cells = Integer.parseInt(round.get(1));
            // Each round scores its correct taps, capped by the items shown. The first three
            // rounds give min(4,4)=4, min(2,5)=2 and min(9,4)=4, so expected is 10 after round 3.
            expected += Math.min(right[r], cells);
            // Round kinds follow a fixed order: rounds 1-3 digits, 4-5 idioms, 6-7 English words,
            // 8-10 poem lines. Text rounds show one cell per character, and for words one per
            // letter of the English part.
            if (r < 3) {
                assertEquals(DIGITS_HINT, hint);
                assertEquals("4, 5 after a pass, 4 after the miss", new int[]{4, 5, 4}[r], cells);
            } else if (r < 5) {
                assertTrue(hint, idioms.toString().contains("\"" + hint + "\""));
                assertEquals(hint.length(), cells);
            } else if (r < 7) {
                assertTrue(hint, words.contains(hint));
                assertEquals(hint.split(" ")[0].length(), cells);
            } else {
                assertTrue(hint, poems.toString().contains("\"" + hint + "\"") && hint.length() < 7);
                assertEquals(hint.length(), cells);
            }
            assertEquals(expected, game.score);
        }
        assertTrue(game.scorePopup.isShowing());
        assertEquals(expected + "个", text(game.scorePopup.getContentView().findViewById(R.id.valueText)));
        // The final count goes up as request 1010, with the user id and score as strings.
        assertTrue(waitFor(() -> server.codes().contains("1010")));
        JSONObject sent = new JSONObject(server.requests().get(server.codes().indexOf("1010")));
        assertEquals(me, sent.getString("userid"));
        assertEquals("" + expected, sent.getString("score"));
    }

    @Test
    public void pauseOrACallOffersContinueOrClose() throws Exception {
        player("im-pause");
        ActivityController<InstantMemoryActivity> ctl = Robolectric.buildActivity(InstantMemoryActivity.class).setup();
        InstantMemoryActivity game = ctl.get();
        // A pause during play raises the exit popup. Its right button continues: the popup field
        // goes back to null and the game unpauses.
        ctl.pause().resume();
        assertTrue(game.exitPopup.isShowing());
        game.exitPopup.getContentView().findViewById(R.id.wjnstop_bottom_right).performClick();
        assertNull(game.exitPopup);
        assertFalse(game.paused);
        assertFalse(game.isFinishing());

        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call reported through the telephony shadow pauses the game in the same way.
        // The short idle runs whatever the state change posts.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        idle(10);
        assertTrue(game.paused);
        assertTrue(game.exitPopup.isShowing());
        // The close icon ends the game instead of continuing it.
        game.exitPopup.getContentView().findViewById(R.id.closeIcon).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void resultShowsRankGainAndTheLevelUp() throws Exception {
        String me = player("im-result");
        upload(me, 1);                            // 100 points, today's rank 2 behind the other player
        upload(registerUser("im-result-other"), 12);
        home(me);                                 // stores the level pair "1_1"
        assertEquals(levelKey(100), pref("UseAchItemBean" + me));
        // Every tap in all ten rounds is right, so the score equals the total items shown.
        InstantMemoryActivity game = startGame();
        for (int r = 0; r < 10; r++) {
            playRound(game, 9);
        }
        View popup = game.scorePopup.getContentView();
        // The popup's rank and the logged-in flag arrive from the server, so both are awaited
        // before the popup is read.
        assertTrue(waitFor(() -> text(popup.findViewById(R.id.Order)).equals("1名") && game.loggedIn));
        // The popup title shows points at 100 per item.
        assertEquals(100L * game.score + "", text(popup.findViewById(R.id.titleText)));
        // The rank moved from 2 to 1, shown as "+1" with its sign visible.
        assertEquals("+1", text(popup.findViewById(R.id.diff)));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.diffSign).getVisibility());
        // total is the 100 earlier points plus this game's points. answerRecord holds the level
        // pair for that total, while progressRecord keeps the pair the home stored before the
        // game.
        long total = 100L + 100L * game.score;
        assertEquals("1003 answered after the 1010 beside it", levelKey(total), game.answerRecord);
        assertEquals(levelKey(100), game.progressRecord);

        // With a level pair stored, the score button opens the level popup instead of closing the
        // game.
        popup.findViewById(R.id.button1).performClick();
        assertFalse(game.isFinishing());
        View level = game.progressPopup.getContentView();
        assertEquals(AppUtils.getLevelTitle(1), text(level.findViewById(R.id.descText)));
        assertEquals(R.drawable.a108, imageRes(level.findViewById(R.id.view1)));
        assertEquals(R.drawable.a110, imageRes(level.findViewById(R.id.view2)));
        assertEquals(R.drawable.guardian_showpic_qiepian, imageRes(level.findViewById(R.id.view3)));
        idle(1000);
        int star = Integer.parseInt(AppUtils.getLevelDetail(total).second);
        // The third image starts as guardian_showpic_qiepian. After the 1000 ms wait it changes to
        // a110 only when the new level's second value is at least 2.
        assertEquals(star >= 2 ? R.drawable.a110 : R.drawable.guardian_showpic_qiepian, imageRes(level.findViewById(R.id.view3)));
        level.findViewById(R.id.dismissLayout).performClick();
        // Tapping the dismiss area closes the popup and clears the field.
        assertNull(game.progressPopup);
    }

    @Test
    public void scoreButtonWithoutAStoredLevelClosesTheGame() throws Exception {
        player("im-first-level");               // the home never ran: no level pair stored
        InstantMemoryActivity game = startGame();
        // Setting level to 9 in mid-round makes this round the tenth, so one missed round reaches
        // the score popup.
        game.level = 9;
        playRound(game, 0);
        assertTrue(waitFor(() -> game.loggedIn));
        // Without a stored pair, progressRecord stays empty and the score button finishes the game
        // instead of showing the level popup.
        assertEquals("", game.progressRecord);
        game.scorePopup.getContentView().findViewById(R.id.button1).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void leaderboardPagesShowsOwnRankAndOpensProfiles() throws Exception {
        // The 21 other users score 10, 12, ..., 50 items, and this user scores 47, behind 50 and
        // 48, hence rank 3. The 22 entries split into 20 on page one and 2 on page two.
        for (int i = 0; i < 21; i++) {
            upload(registerUser("im-rank-" + i), 10 + 2 * i);
        }
        String me = registerUser("im-rank-me");
        server.user(me).put("nickname", "我");
        upload(me, 47);
        signIn(me);
        InstantMemoryRankActivity rank = Robolectric.buildActivity(InstantMemoryRankActivity.class).setup().get();
        assertTrue(waitFor(() -> rank.entries.size() == 20));
        assertEquals("第3名", text(rank, R.id.instantmemory_order_view));
        RecyclerView list = rank.recyclerView;
        View top = list.getLayoutManager().findViewByPosition(0);
        assertEquals("50个", text(top.findViewById(R.id.myrank_score_view)));
        // The top user has no membership, so the tag is INVISIBLE and keeps its space.
        assertEquals(View.INVISIBLE, top.findViewById(R.id.myrank_viptag_view).getVisibility());
        View mine = list.getLayoutManager().findViewByPosition(2);
        assertEquals("我", text(mine.findViewById(R.id.myrank_name_view)));
        assertEquals(android.graphics.Color.RED, ((TextView) mine.findViewById(R.id.myrank_name_view)).getCurrentTextColor());

        mine.performClick();
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getStringExtra("userid"));
        assertEquals("我", profile.getStringExtra("nickname"));
        assertEquals("0", profile.getStringExtra("viptime"));
        // The leaderboard passes an empty head image url instead of leaving the extra out.
        assertEquals("", profile.getStringExtra("headimageurl"));

        // Scrolling to the last row and then by one pixel asks for the next page: request 1014
        // with page "2".
        list.scrollToPosition(19);
        list.scrollBy(0, 1);
        assertTrue(waitFor(() -> rank.entries.size() == 22));
        assertEquals("2", new JSONObject(server.requests().get(server.codes().lastIndexOf("1014"))).getString("page"));
        rank.findViewById(R.id.instantmemory_back_layout).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void homeOpensRulesAndRankingAndBackCloses() throws Exception {
        String me = registerUser("im-rules");
        signIn(me);
        InstantMemoryHomeActivity home = home(me).get();
        // The info button opens the rule screen with the rule key "insM".
        home.findViewById(R.id.infoButton).performClick();
        Intent rules = shadowOf(home).getNextStartedActivity();
        assertEquals(RuleInsActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("insM", rules.getStringExtra("rule"));
        home.findViewById(R.id.bannerLayout).performClick();
        assertEquals(InstantMemoryRankActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // On this home the start button finishes the screen, acting as back.
        home.findViewById(R.id.startButton).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void descriptionMenuOpensEachVariantsRulesAndCloses() {
        InstantMemoryDescriptionActivity menu = Robolectric.buildActivity(InstantMemoryDescriptionActivity.class).setup().get();
        // Options 2 to 5 each open RuleActivity with their matching rule key; option 1 closes the
        // menu.
        int[] options = {R.id.optionLayout2, R.id.optionLayout3, R.id.optionLayout4, R.id.optionLayout5};
        String[] rules = {"InsNum", "InsWord", "InsChenyu", "InsPome"};
        for (int i = 0; i < options.length; i++) {
            menu.findViewById(options[i]).performClick();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(rules[i], started.getStringExtra("rule"));
        }
        menu.findViewById(R.id.optionLayout1).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void resultScreenSendsTheCountShowsRankTopFiveAndLevel() throws Exception {
        String me = registerUser("im-result-screen");
        signIn(me);
        home(me);                                 // "1_1" stored
        // rightNum is the count the screen reports; 12 items give 1200 points in tipText.
        Intent intent = new Intent(app(), InstantMemoryResultActivity.class).putExtra("rightNum", 12);
        InstantMemoryResultActivity result = Robolectric.buildActivity(InstantMemoryResultActivity.class, intent).setup().get();
        assertEquals("12个", text(result, R.id.rightCountText));
        // The flag is set during setup, before any server answer arrives.
        assertTrue(MyApplication.needRefreshRecords);
        assertTrue(waitFor(() -> result.adapter.getItemCount() == 1 && result.popupWindow != null));
        assertEquals("1200", text(result, R.id.tipText));
        assertEquals("第1名", text(result, R.id.hintText));
        // As the only entry, the user ranks first with the badge shown and no extra text.
        assertEquals(View.GONE, result.findViewById(R.id.extraText).getVisibility());
        View row = result.recyclerView.getLayoutManager().findViewByPosition(0);
        assertEquals("12个", text(row.findViewById(R.id.scoreView)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.rankBadgeImage).getVisibility());
        assertTrue(result.popupWindow.isShowing());
        // After 1000 ms the third image of the level popup shows a110.
        idle(1000);
        View level = result.popupWindow.getContentView();
        assertEquals(AppUtils.getLevelTitle(1), text(level.findViewById(R.id.achievementTipText)));
        assertEquals(R.drawable.a110, imageRes(level.findViewById(R.id.imageView3)));
        level.findViewById(R.id.rqcTipPop).performClick();
        assertNull(result.popupWindow);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void roundKindAndDisplayTimeFollowRoundNumberAndGrade() throws Exception {
        player("im-kinds");
        InstantMemoryActivity game = Robolectric.buildActivity(InstantMemoryActivity.class).setup().get();
        String[] grades = {"Grade1", "Grade4", "Grade6"};
        int[] base = {1500, 1250, 1000};
        // Round kinds by index: 0 digits, 1 idioms, 2 words, 3 poems. Show time is the grade's
        // base times the kind's factor, for example Grade4 idioms 1250 * 2 = 2500 ms and Grade1
        // poems 1500 * 4 = 6000 ms.
        int[] kind = {0, 0, 0, 1, 1, 2, 2, 3, 3, 3};
        int[] factor = {1, 2, 2, 4};
        for (int g = 0; g < grades.length; g++) {
            AppUtils.saveStringList(app(), "GradeSave", grades[g]);
            game.mode = 0;
            for (int round = 0; round < 10; round++) {
                game.level = round;
                // startRound picks the kind from level and fills one target cell per expected
                // item.
                game.startRound();
                assertEquals("round " + (round + 1), kind[round], game.mode);
                assertEquals(grades[g] + " round " + (round + 1), base[g] * factor[kind[round]], game.showDuration);
                assertEquals(game.expectedItems.size(), game.targetIndexes.length);
                if (kind[round] == 3 && g == 0) {
                    assertTrue("lower grades get poem lines under seven characters", game.expectedItems.size() < 7);
                }
            }
        }
    }

    @Test
    public void digitCountRisesAndFallsWithinFourToNine() throws Exception {
        player("im-count");
        InstantMemoryActivity game = Robolectric.buildActivity(InstantMemoryActivity.class).setup().get();
        for (int i = 0; i < 7; i++) {
            // Seven raises from the starting count of 4 stop at 9: five reach the cap and the last
            // two change nothing.
            game.adjustItemCount(true);
        }
        assertEquals(9, game.itemCount);
        game.level = 0;
        game.startRound();
        assertEquals(9, game.targetIndexes.length);
        List<Integer> digits = new ArrayList<>();
        for (String d : game.expectedItems) {
            digits.add(Integer.parseInt(d));
        }
        // Digits are distinct numbers from 1 to 10 given in ascending order, so a round of 9
        // leaves one number out.
        List<Integer> sorted = new ArrayList<>(digits);
        sorted.sort(null);
        assertEquals("distinct numbers of 1..10, ascending", sorted, digits);
        assertEquals(9, digits.stream().distinct().filter(d -> d >= 1 && d <= 10).count());
        // Seven lowerings from 9 stop at the floor of 4.
        for (int i = 0; i < 7; i++) {
            game.adjustItemCount(false);
        }
        assertEquals(4, game.itemCount);
    }

    @Test
    public void tapsMustFollowTheOrderCountOnceAndScoreEachRightTap() throws Exception {
        player("im-taps");
        InstantMemoryActivity game = startGame();
        // Waits up to 5 s of virtual time for the items to hide before tapping.
        for (int t = 0; t < 100 && game.resultLayout.getVisibility() == View.VISIBLE; t++) {
            idle(50);
        }
        int[] cells = game.targetIndexes;
        TextView first = game.numberTexts[cells[0]];
        first.performClick();
        first.performClick();                      // the same cell again does not count
        assertEquals(1, game.score);
        // inputIndex moves once per accepted tap, so the repeated tap did not move it.
        assertEquals(1, game.inputIndex);
        assertEquals(View.GONE, game.resultLayout.getVisibility());
        // Tapping the third smallest out of order is a miss: the score stays, the result image
        // shows, and every item is revealed again.
        game.numberTexts[cells[2]].performClick(); // skips the second smallest
        assertEquals(1, game.score);
        assertEquals(2131230982, imageRes(game.resultImage));
        assertEquals(View.VISIBLE, game.resultLayout.getVisibility());
        for (int i = 0; i < cells.length; i++) {
            assertEquals("all items shown again", game.expectedItems.get(i), text(game.numberTexts[cells[i]]));
        }
        // After a miss at the starting count of 4 the count stays at its floor.
        assertEquals(4, game.itemCount);
        // 800 ms later the next round has started and the score carries over.
        idle(800);
        assertEquals("进度 2/10", text(game.progressText));
        assertEquals(1, game.score);
    }
}
