/*
 * Seeds the shared test server with registered users and 1013 uploads carrying a takeTime, then
 * builds the words battle screens under Robolectric, steps the paused main looper and checks their
 * views, public fields and the requests the server recorded. The helpers sign users in, tap answer
 * options by their text and read back the newest uploaded takeTime, and battleReady brings a
 * battle to the point where the first word is shown. The tests in the jobs section follow what a
 * user does: the home screen, the daily-attempt gate, a full battle, pause, the level popup, the
 * rank list, the rules and the orphan screens. The rules section pins down the mapping from card
 * to category and how many options are shown.
 */
package com.dalvetro.jimmythinking.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RulePrewordActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNBattlingActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNExplainActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNPauseActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNPrepareActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNRankActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNResultActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNStartBattleActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNStopActivity;

import app.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The words battle: its home, the battle itself, pause, result and level popup, rank, rules and the orphan screens. */
@RunWith(RobolectricTestRunner.class)
public class WordsBattleTest extends AppTestBase {

    /**
     * Runs before every test. The flag is static, so a value set elsewhere would carry over; with
     * it false the attempt counts and the pay redirect checked in the gate test are the ones in
     * force.
     */
    @Before
    public void limitInForce() {
        MyApplication.debuggable = false;
    }

    // ---- helpers ----

    private static void upload(String userid, long takeTime) throws Exception {
        // Seeds a score without playing by sending the same 1013 request the battle sends with its
        // result; takeTime is in milliseconds, as formatDuration later shows (25000 reads
        // "00:25.0").
        api("code", "1013", "userid", userid, "takeTime", String.valueOf(takeTime));
    }

    /**
     * Each device name gives a new account, so tests stay apart as long as every test uses its own
     * name.
     */
    private static String signedInUser(String device) throws Exception {
        String userid = registerUser(device);
        signIn(userid);
        return userid;
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due in that
     * window, which makes countdowns and one-second ticks repeatable rather than tied to real
     * time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Casts to TextView, so the id must name a text view inside root; any other view fails with a
     * cast error.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Scans the recorded requests from newest to oldest, parsing each one as a JSON body, and
     * returns the takeTime of the first 1013 it meets, or -1 if none was sent. For example, with
     * [1003, 1013 takeTime=5000, 1009] it returns 5000.
     */
    private static long lastTakeTime() throws Exception {
        List<String> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            JSONObject p = new JSONObject(requests.get(i));
            if ("1013".equals(p.optString("code"))) {
                return Long.parseLong(p.getString("takeTime"));
            }
        }
        return -1;
    }

    /** The battle after the 1009 words and the countdown: the overlay shows the first word to remember. */
    private static WJNBattlingActivity battleReady(ActivityController<WJNBattlingActivity> controller) {
        WJNBattlingActivity battle = controller.setup().get();
        // A non-empty nextButton means the word lists have loaded and the first word is in place;
        // idling before that would run the countdown on an empty screen.
        assertTrue(waitFor(() -> battle.nextButton.getText().length() > 0));
        // 4000 ms covers the countdown, after which the loading layout must be gone and the
        // overlay showing.
        idle(4000);
        assertEquals(View.GONE, battle.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, battle.overlayLayout.getVisibility());
        return battle;
    }

    private static List<TextView> visibleOptions(WJNBattlingActivity b) {
        List<TextView> options = new ArrayList<>();
        // Options are kept in A to D order and hidden ones are dropped, because how many are shown
        // depends on the correct count.
        for (TextView option : new TextView[] {b.optionA, b.optionB, b.optionC, b.optionD}) {
            if (option.getVisibility() == View.VISIBLE) {
                options.add(option);
            }
        }
        return options;
    }

    /** Taps the visible option equal (or, with right false, not equal) to the word; false if there is none. */
    private static boolean tap(WJNBattlingActivity b, String word, boolean right) {
        for (TextView option : visibleOptions(b)) {
            // With right false this picks the first visible option whose text differs from the
            // word: options ["猫","狗"] with word "猫" taps "狗".
            if (option.getText().toString().equals(word) == right) {
                // Cleared before every tap (the home tests do the same with their own field), so
                // how soon a tap follows the previous one plays no part.
                b.lastClickTime = 0;
                option.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * A user whose level pair the battle home stores (as the app does) after the given uploads, who then uploads
     * once more, so the next 1003 answers another pair whether or not it comes after the screen's own 1013.
     */
    private static String userWithStoredPair(String device, String stored, long[] before, long after) throws Exception {
        String userid = signedInUser(device);
        for (long takeTime : before) {
            upload(userid, takeTime);
        }
        // Building the home makes it fetch the user's level pair and write it under
        // "UseAchItemBean"+userid; the wait on the next line holds until that value equals the
        // expected pair.
        Robolectric.buildActivity(WJNHomeActivity.class).setup();
        assertTrue(waitFor(() -> stored.equals(AppUtils.getPrefString(app(), "UseAchItemBean" + userid, ""))));
        // Sent only after the pair is stored, so the server's answer to the next 1003 differs from
        // the stored pair.
        upload(userid, after);
        return userid;
    }

    // ---- jobs ----

    @Test
    public void homeShowsAttemptsBestRankProfileAndTopFive() throws Exception {
        String userid = signedInUser("wjn-home");
        // Two runs: the best (25000) shows as "00:25.0", the list holds two rows, and with the
        // limit in force no attempts are left.
        upload(userid, 30000);
        upload(userid, 25000);
        // Nickname and avatar are written straight into the preferences the home screen reads them
        // from, so no profile request is needed.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("userNickName", "小明")
                .putString("UserHeadUrl", "boyhead_3").commit();

        WJNHomeActivity home = Robolectric.buildActivity(WJNHomeActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(home).containsAll(Arrays.asList("第1名", "剩余挑战次数: 0", "今日最佳：00:25.0"))
                && home.adapter.getItemCount() == 2));
        assertTrue(visibleTexts(home).contains("小明"));
        assertNotNull(home.avatarView.getTag());

        // Gives the RecyclerView time to lay out, so getChildAt(0) returns a bound row.
        idle(100);
        View first = home.rankRecycler.getChildAt(0);
        // The first row is the faster 25000 run: rank "1", "00:25.0", and the marker for the
        // signed-in user shown.
        assertEquals("1", text(first, R.id.item_word_home_rank));
        assertEquals("00:25.0", text(first, R.id.item_word_home_score));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_word_home_self).getVisibility());
    }

    @Test
    public void startWaitsForStatsThenOpensBattleUntilTheDailyLimit() throws Exception {
        String userid = signedInUser("wjn-gate");
        ActivityController<WJNHomeActivity> controller = Robolectric.buildActivity(WJNHomeActivity.class).create();
        WJNHomeActivity home = controller.get();
        // Only create has run, so the stats have not arrived; the start button gives the wait
        // toast and opens nothing.
        home.leftButton.performClick();
        assertEquals("稍候，正在获取相关数据...", ShadowToast.getTextOfLatestToast());

        // Running the rest of the lifecycle starts the fetch; a user with no uploads has one
        // attempt, no rank ("暂无") and no record.
        controller.start().resume().visible();
        assertTrue(waitFor(() -> visibleTexts(home).contains("剩余挑战次数: 1") && visibleTexts(home).contains("暂无")));
        assertTrue(visibleTexts(home).contains("还没有纪录"));
        home.lastClickTime = 0;
        home.leftButton.performClick();
        // With an attempt left, the tap opens the battle screen.
        assertEquals(WJNBattlingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        upload(userid, 40000);
        // Pausing and resuming makes the home fetch again, now counting the upload just sent, so
        // the attempts drop to 0 and the next tap toasts and opens PayActivity.
        controller.pause().resume();
        assertTrue(waitFor(() -> visibleTexts(home).contains("剩余挑战次数: 0")));
        home.lastClickTime = 0;
        home.leftButton.performClick();
        assertEquals("开通会员,获取更多挑战次数", ShadowToast.getTextOfLatestToast());
        assertEquals(PayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void battleOfFifteenCorrectSendsTimeWithPenaltyAndShowsScoreAndRank() throws Exception {
        String userid = signedInUser("wjn-play");
        // The other user's 800000 sits ahead of this user's 900000, so before playing the user
        // ranks second; a faster battle then gives "1名" and a gain of "+1".
        upload(registerUser("wjn-play-other"), 800000);
        upload(userid, 900000);
        WJNBattlingActivity battle = battleReady(Robolectric.buildActivity(WJNBattlingActivity.class));
        String remembered = battle.nextButton.getText().toString();
        battle.startButton.performClick();
        assertEquals(View.GONE, battle.overlayLayout.getVisibility());

        // The screen shows a new word while the question asks for the previous one; a wrong tap
        // here is the single error, and the word now shown becomes the next answer.
        String shown = battle.answerText.getText().toString();
        assertTrue(tap(battle, remembered, false));
        remembered = shown;
        // Each second a new word appears; tapping the remembered word, then remembering the new
        // one, goes on until the result popup exists, which comes after 15 correct answers.
        while (battle.resultWindow == null) {
            idle(1000);
            shown = battle.answerText.getText().toString();
            assertTrue(tap(battle, remembered, true));
            remembered = shown;
        }
        assertEquals(15, battle.corre);
        assertEquals(1, battle.error);
        assertFalse(battle.running);

        // Each error adds 2 s, so with one error the uploaded time is playingTime + 2000, matching
        // the "+2秒" line in the popup.
        long sent = battle.playingTime + 2000;
        // Three 1013 requests: the two seeds plus the battle's own.
        assertTrue(waitFor(() -> Collections.frequency(server.codes(), "1013") == 3));
        assertEquals(sent, lastTakeTime());
        View popup = battle.resultWindow.getContentView();
        assertEquals(AppUtils.formatDuration(String.valueOf(sent)), text(popup, R.id.insScore_tv_rightNum));
        assertEquals("错误：1X2秒    +2秒", text(popup, R.id.insScore_tv_errorNum));
        assertTrue(waitFor(() -> text(popup, R.id.insmemory_tv_rank_number).equals("1名")));
        assertEquals("+1", text(popup, R.id.insmemory_tv_rank_addup));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.insmemory_iv_rank_up).getVisibility());
        // The score is 1000 minus a tenth of the milliseconds, with a floor of 100: 20000 ms gives
        // 800, and 95000 ms would give 100 rather than 50.
        assertEquals(String.valueOf(Math.max(100, 1000 - sent / 100)), text(popup, R.id.insScore_tv_fen));
        // The battle's upload is sent under the signed-in user, not the other account.
        assertEquals(userid, new JSONObject(server.requests().get(server.codes().lastIndexOf("1013"))).getString("userid"));

        // the first level ever (nothing stored yet): the button goes back home
        assertTrue(waitFor(() -> battle.started));
        assertEquals("", battle.lastHint);
        popup.findViewById(R.id.insScore_btn_back).performClick();
        assertTrue(battle.isFinishing());
    }

    @Test
    public void pauseFreezesTimeResumeGoesOnQuitLeavesWithoutUpload() throws Exception {
        signedInUser("wjn-pause");
        ActivityController<WJNBattlingActivity> controller = Robolectric.buildActivity(WJNBattlingActivity.class);
        WJNBattlingActivity battle = battleReady(controller);
        // 1300 ms is enough for the battle clock to tick at least once.
        idle(1300);
        assertTrue(battle.playingTime > 0);

        // Pausing the activity pauses the game and shows stopWindow, and the clock then stays at
        // the same value through 3000 ms.
        controller.pause();
        assertTrue(battle.gamePause);
        long frozen = battle.playingTime;
        idle(3000);
        assertEquals(frozen, battle.playingTime);
        // This button resumes play, after which the clock moves past the frozen value.
        battle.stopWindow.getContentView().findViewById(R.id.wjnstop_bottom_right).performClick();
        idle(1300);
        assertTrue(battle.playingTime > frozen);

        controller.resume();
        // Losing audio focus pauses the game the same way an activity pause does.
        battle.afChangeListener.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(battle.gamePause);
        // Quitting from the stop window closes the battle without a 1013, so a dropped battle
        // sends no time.
        battle.stopWindow.getContentView().findViewById(R.id.wjnpauseover_image).performClick();
        assertTrue(battle.isFinishing());
        assertFalse(server.codes().contains("1013"));
    }

    @Test
    public void resultButtonShowsLevelUpOnceThenGoesHome() throws Exception {
        // 5000 points ("1_5") stored, then 100 more: level 2 whatever the battle adds
        String userid = userWithStoredPair("wjn-level", "1_5", new long[] {0, 0, 0, 0, 0}, 100000);
        WJNBattlingActivity battle = battleReady(Robolectric.buildActivity(WJNBattlingActivity.class));
        String remembered = battle.nextButton.getText().toString();
        battle.startButton.performClick();
        // With 14 already counted, one correct tap makes the 15th and ends the battle straight
        // away.
        battle.corre = 14;
        assertTrue(tap(battle, remembered, true));
        assertTrue(waitFor(() -> battle.started));
        // currentHint is the pair the server gives after the extra upload and lastHint is the one
        // stored before; the two differ, and that difference is what leads to the level popup.
        assertEquals("2_1", battle.currentHint);
        assertEquals("1_5", battle.lastHint);

        View button = battle.resultWindow.getContentView().findViewById(R.id.insScore_btn_back);
        // The first press opens the level popup with the old level's title instead of leaving the
        // screen.
        button.performClick();
        assertFalse(battle.isFinishing());
        View level = battle.popupWindow.getContentView();
        assertEquals(AppUtils.getLevelTitle(1), text(level, R.id.txt_view));
        // the new badge (level 2) and its animation come at 500 ms, before the new pair is drawn at 1 s
        idle(600);
        android.widget.ImageView badge = level.findViewById(R.id.part1);
        assertEquals(R.drawable.a111, shadowOf(badge.getDrawable()).getCreatedFromResId());
        idle(500);
        assertEquals(AppUtils.getLevelTitle(2), text(level, R.id.txt_view));

        // Tapping the popup's background closes it and clears popupWindow, so the next press of
        // the same button finishes the battle.
        level.findViewById(R.id.parentview).performClick();
        assertEquals(null, battle.popupWindow);
        button.performClick();
        assertTrue(battle.isFinishing());
        // The stored pair is still "1_5" after the battle and the level popup.
        assertEquals("1_5", AppUtils.getPrefString(app(), "UseAchItemBean" + userid, ""));
    }

    @Test
    public void rankShowsOwnRankAndBestPagesRowsAndOpensProfile() throws Exception {
        List<String> ids = new ArrayList<>();
        // 22 users at 20000, 21000 … 41000 ms; the first page shows 20 rows and the last two come
        // on page 2.
        for (int i = 0; i < 22; i++) {
            String id = registerUser("wjn-rank-" + i);
            upload(id, 20000 + i * 1000);
            ids.add(id);
        }
        // vipTime is in seconds and set one day ahead, so the first user counts as a member and
        // the row shows the member tag.
        server.user(ids.get(0)).put("vipTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        // The third user (22000) is signed in, so the header reads "第3名" and "今日最高：00:22.0", and
        // the third row's name is red.
        signIn(ids.get(2));

        WJNRankActivity rank = Robolectric.buildActivity(WJNRankActivity.class).setup().get();
        assertTrue(waitFor(() -> rank.list.size() == 20));
        assertTrue(visibleTexts(rank).contains("第3名"));
        assertTrue(visibleTexts(rank).contains("今日最高：00:22.0"));
        idle(100);
        View first = rank.recyclerView.getChildAt(0);
        assertEquals("00:20.0", text(first, R.id.item_word_rank_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_word_rank_vip).getVisibility());
        TextView ownName = rank.recyclerView.getChildAt(2).findViewById(R.id.item_word_rank_name);
        assertEquals(android.graphics.Color.RED, ownName.getCurrentTextColor());

        // The row opens that user's profile with id, nickname (the server's default "用户"+id) and
        // vipTime passed as extras.
        first.findViewById(R.id.item_word_rank_layout).performClick();
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ids.get(0), profile.getStringExtra("userid"));
        assertEquals("用户" + ids.get(0), profile.getStringExtra("nickname"));
        assertEquals(server.user(ids.get(0)).get("vipTime"), profile.getStringExtra("viptime"));

        // Scrolling to the last row of page one loads the next page, growing the list to 22 and
        // page to 2.
        rank.recyclerView.scrollToPosition(19);
        idle(100);
        assertTrue(waitFor(() -> rank.list.size() == 22));
        assertEquals(2, rank.page);
    }

    @Test
    public void rulesOpenFromHelpAndCloseLeavesHome() throws Exception {
        signedInUser("wjn-rules");
        WJNHomeActivity home = Robolectric.buildActivity(WJNHomeActivity.class).setup().get();
        // Help opens the rules screen with rule "preWord"; battleButton then closes the home
        // screen.
        home.helpButton.performClick();
        Intent rules = shadowOf(home).getNextStartedActivity();
        assertEquals(RulePrewordActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("preWord", rules.getStringExtra("rule"));
        home.battleButton.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void orphanScreensWorkWhenStarted() throws Exception {
        // The stored pair is "1_1" and the one upload sent afterwards has takeTime 0; that is the
        // "00:00.0" first part on the result screen.
        String userid = userWithStoredPair("wjn-orphans", "1_1", new long[0], 0);
        // 30000 ms with one error shows and uploads 32000 (30000 + 1 × 2000), and becomes the
        // second part with its own time.
        Intent intent = new Intent(app(), WJNResultActivity.class).putExtra("usedTime", 30000L).putExtra("doWrongCount", 1);
        WJNResultActivity result = Robolectric.buildActivity(WJNResultActivity.class, intent).setup().get();
        assertEquals("00:32.0", text(result.getWindow().getDecorView(), R.id.total_time));
        assertEquals("错误：1X2秒    +2秒", text(result.getWindow().getDecorView(), R.id.wrong_count_time));
        assertTrue(waitFor(() -> "00:00.0".equals(result.part1Time.getText().toString()) && result.progressPopup != null));
        assertEquals(32000, lastTakeTime());
        assertEquals("1", result.recordValue.getText().toString());
        assertEquals("00:32.0", result.part2Time.getText().toString());
        assertEquals(View.VISIBLE, result.part1Star.getVisibility());
        assertEquals(AppUtils.getLevelTitle(1), text(result.progressPopup.getContentView(), R.id.pg_level));
        assertEquals(userid, new JSONObject(server.requests().get(server.codes().lastIndexOf("1013"))).getString("userid"));

        WJNExplainActivity explain = Robolectric.buildActivity(WJNExplainActivity.class).setup().get();
        // Three taps on prev keep the explanation screen open, and the fourth closes it; the close
        // button closes it at once.
        for (int i = 0; i < 3; i++) {
            explain.prevButton.performClick();
        }
        assertFalse(explain.isFinishing());
        explain.prevButton.performClick();
        assertTrue(explain.isFinishing());
        WJNExplainActivity closed = Robolectric.buildActivity(WJNExplainActivity.class).setup().get();
        closed.closeButton.performClick();
        assertTrue(closed.isFinishing());

        // The remaining screens are only checked to build and stay open.
        assertNotNull(Robolectric.buildActivity(WJNPauseActivity.class).setup().get().findViewById(R.id.wjnpause_tag));
        assertNotNull(Robolectric.buildActivity(WJNStopActivity.class).setup().get().findViewById(R.id.wjnstop_bottom_right));
        assertFalse(Robolectric.buildActivity(WJNPrepareActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(WJNStartBattleActivity.class).setup().get().isFinishing());
    }

    // ---- rules ----

    @Test
    public void categoriesFollowTheShuffledCardsByCorrectCount() throws Exception {
        signedInUser("wjn-cards");
        WJNBattlingActivity battle = battleReady(Robolectric.buildActivity(WJNBattlingActivity.class));
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The three cards hold the codes "0", "1" and "2" in shuffled order; sorting checks
            // that each appears exactly once.
            cards.add(battle.cards.get(i).getAsString());
        }
        List<String> sorted = new ArrayList<>(cards);
        Collections.sort(sorted);
        assertEquals(List.of("0", "1", "2"), sorted);

        WJNBattlingActivity.WordCategory[] byCode = WJNBattlingActivity.WordCategory.values();
        // Correct counts 0–4 use the first card, 5–8 the second and 9–14 the third, and the edges
        // of each band are checked. A card's code indexes WordCategory.values(): with cards
        // ["2","0","1"], corre 6 gives values()[0].
        int[][] bands = {{0, 4}, {5, 8}, {9, 14}};
        for (int band = 0; band < 3; band++) {
            for (int corre : bands[band]) {
                battle.corre = corre;
                assertEquals(byCode[Integer.parseInt(cards.get(band))], battle.getCategoryForRound());
            }
        }
        // the first word to remember comes from the first card's list
        battle.corre = 0;
        String first = battle.nextButton.getText().toString();
        String list = battle.getCategoryForRound() == WJNBattlingActivity.WordCategory.IdiomCategory ? battle.idioms.toString()
                : battle.getCategoryForRound() == WJNBattlingActivity.WordCategory.ChineseWordCategory ? battle.chineseWords.toString()
                : battle.englishWords.toString();
        // The list's string form puts each word in quotes, so the quotes keep a shorter word from
        // matching inside a longer one.
        assertTrue(list.contains("\"" + first + "\""));
    }

    @Test
    public void answerIsTheWordShownOneStepEarlierAndOptionsGrowWithCorrectAnswers() throws Exception {
        signedInUser("wjn-options");
        WJNBattlingActivity battle = battleReady(Robolectric.buildActivity(WJNBattlingActivity.class));
        String remembered = battle.nextButton.getText().toString();
        battle.startButton.performClick();

        // same category as the first word: the word now on screen is offered next to the answer
        String shown = battle.answerText.getText().toString();
        // The first question shows two options, the remembered word and the word now on screen, in
        // either order.
        List<String> offered = new ArrayList<>();
        for (TextView option : visibleOptions(battle)) {
            offered.add(option.getText().toString());
        }
        Collections.sort(offered);
        List<String> expected = new ArrayList<>(List.of(remembered, shown));
        Collections.sort(expected);
        assertEquals(expected, offered);

        // Choosing the word on screen instead of the remembered one counts an error and leaves
        // corre at 0.
        assertTrue(tap(battle, shown, true));
        assertEquals(1, battle.error);
        assertEquals(0, battle.corre);
        // Visible options after 0, 1, 2 and 3 correct answers: two, three, four and four.
        int[] visibleByCorrect = {2, 3, 4, 4};
        for (int corre = 0; corre < 4; corre++) {
            idle(1000);
            assertEquals(visibleByCorrect[corre], visibleOptions(battle).size());
            remembered = shown;
            shown = battle.answerText.getText().toString();
            assertTrue(tap(battle, remembered, true));
            assertEquals(corre + 1, battle.corre);
        }
    }
}
