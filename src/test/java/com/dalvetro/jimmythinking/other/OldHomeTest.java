/*
 * Drives the old home (MainActivity) and the grade picker (SetGradeActivity) under Robolectric
 * against the AppTestBase server. Each test registers or signs in a user, seeds the string
 * preferences the screens read, and builds the activity. It then checks visible texts, launched
 * activities, stored preferences and the request codes the server saw. Launches are drained
 * through started(), so each check sees only what happened since the previous drain. appRunning
 * resets the static app state and refresh flags around every test so that none of them carries
 * into the next test.
 */
package com.dalvetro.jimmythinking.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryHomeActivity;
import com.dalvetro.jimmythinking.MainActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.Personal.PersonalActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.RankViews.JTTotalRankActivity;
import com.dalvetro.jimmythinking.SetGradeActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;
import com.dalvetro.jimmythinking.Sudoku.SudokuHomeActivity;
import com.dalvetro.jimmythinking.TestImageActivity;
import com.dalvetro.jimmythinking.WordsJustNow.WJNHomeActivity;
import com.github.dfqin.grantor.PermissionActivity;

import app.core.AppStateTracker;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The old home (MainActivity) and the grade screen it sends a user to (SetGradeActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest extends AppTestBase {

    /**
     * Reads one stored string, with "" as the default, so tests compare against "" rather than
     * null.
     */
    static String pref(String key) {
        return AppUtils.getPrefString(app(), key, "");
    }

    /**
     * Stores one string through AppUtils.saveStringList. The tests use it to seed the nickname,
     * the grade and the grade-chosen flag before a screen reads them.
     */
    static void setPref(String key, String value) {
        AppUtils.saveStringList(app(), key, value);
    }

    /** The activities a screen started, in order, emptying the queue (which hands out the newest first). */
    static List<String> started(android.app.Activity activity) {
        List<String> names = new ArrayList<>();
        // The queue hands out the newest launch first, and inserting each launch at index 0
        // reverses that order. With launches A then B, the loop sees B, then A, and returns [A,
        // B]. A call also empties the queue, which is why some tests call it only to discard the
        // launches made during setup.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Runs before and after each test because these fields are static and shared by all tests.
     * appState 1 is the value the tests use for a running app; with 0 a screen starts
     * FlashActivity instead.
     */
    @Before
    @After
    public void appRunning() {
        AppStateTracker.getInstance().appState = 1;
        MyApplication.needRefreshUser = false;
        MyApplication.needRefreshOffline = false;
        MyApplication.needRefreshRecords = false;
    }

    /**
     * Controller of the home that openHome built, kept so later steps can pause and resume the
     * same activity.
     */
    private ActivityController<MainActivity> home;

    /**
     * Nickname and grade are seeded before setup because the home reads them when it is created.
     * The wait lets the rank and calculation texts, which depend on server replies, fill in before
     * any assertion runs.
     */
    private MainActivity openHome(String userid, String nickname, String grade) {
        signIn(userid);
        setPref("userNickName", nickname);
        setPref("GradeSave", grade);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertTrue(waitFor(() -> main.rankText.getText().length() > 0 && main.calcRecordText.getText().length() > 0));
        return main;
    }

    @Test
    public void homeShowsProfileRecordsRankAndWordData() throws Exception {
        String userid = registerUser("other-home");
        // Sends a calculation record of 65432 ms through request 1011. The home shows it as
        // 01:05.4, which is 1 minute and 5.432 seconds with tenths kept, and it ranks this user
        // first of one.
        api("code", "1011", "userid", userid, "takeTime", "65432");
        MainActivity main = openHome(userid, "小明", "Grade3");

        // Waits until data_chenyu is stored so that the texts collected next reflect the screen
        // after that load.
        assertTrue(waitFor(() -> !pref("data_chenyu").isEmpty()));
        List<String> texts = visibleTexts(main);
        // Grade3 appears as 三年级 next to the nickname, the formatted record and the rank.
        assertTrue(texts.toString(), texts.containsAll(List.of("小明", "三年级", "最高纪录: 01:05.4", "今日排名: 1")));
        assertEquals("还没有纪录", main.sudokuRecordText.getText().toString());
        assertEquals("还没有纪录", main.flashRecordText.getText().toString());
        // The cached calcBean keeps the raw millisecond string, not the formatted time.
        assertEquals("65432", AppUtils.readHomeBean(main, "calcBean").topTime);
        assertEquals(View.GONE, main.vipImage.getVisibility());
        // no stored permission: grantor's screen asks for it; the user has a grade, so no grade screen
        assertEquals(List.of(PermissionActivity.class.getName()), started(main));
        // needRefreshUser is false, so opening the home must not send 1003, the request the resume
        // test uses to refresh the profile.
        assertFalse(server.codes().contains("1003"));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        String userid = registerUser("other-tiles");
        MainActivity main = openHome(userid, "小红", "Grade2");
        // Drops setup launches such as the permission screen, so the list below holds only the
        // launches from the clicks.
        started(main);
        // Nine views are clicked in order and matched by position to the expected screens. Tiles
        // and buttons for the same game can differ: the Sudoku tile opens SudokuHomeActivity,
        // while the Sudoku button opens SudokuActivity directly.
        int[] views = {R.id.main_rl_Sudoku, R.id.main_rl_InstantMemory, R.id.main_rl_Calculation15, R.id.main_rl_PreWord,
                R.id.main_rl_AllRank, R.id.main_btn_Sudoku, R.id.main_btn_InstantMemory, R.id.main_btn_Calculation15,
                R.id.main_btn_TestImage};
        for (int id : views) {
            main.findViewById(id).performClick();
        }
        assertEquals(List.of(SudokuHomeActivity.class.getName(), InstantMemoryHomeActivity.class.getName(),
                CalculationHomeActivity.class.getName(), WJNHomeActivity.class.getName(), JTTotalRankActivity.class.getName(),
                SudokuActivity.class.getName(), InstantMemoryHomeActivity.class.getName(),
                CalculationHomeActivity.class.getName(), TestImageActivity.class.getName()), started(main));

        main.userInfoLayout.performClick();
        // The first tap on the user area is not guarded and opens PersonalActivity with the user
        // id and nickname as extras.
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(userid, personal.getStringExtra("userid"));
        assertEquals("小红", personal.getStringExtra("nickname"));
        // the avatar, the nickname and the settings button share an 800 ms guard
        main.lastClickTime += 60_000; // the next taps come within it, however slow the run
        main.nicknameText.performClick();
        main.avatarImage.performClick();
        // Both taps fell inside the guard window, so nothing was queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Setting lastClickTime to 0 before each tap puts the tap outside the 800 ms window. The
        // nickname then opens SetGradeActivity, and the settings button opens PersonalActivity.
        main.lastClickTime = 0;
        main.nicknameText.performClick();
        main.lastClickTime = 0;
        main.personalBtn.performClick();
        assertEquals(List.of(SetGradeActivity.class.getName(), PersonalActivity.class.getName()), started(main));
    }

    @Test
    public void resumeRefreshesFlaggedUserAndAsksForMissingGrade() throws Exception {
        String userid = registerUser("other-resume");
        MainActivity main = openHome(userid, "小刚", "Grade4");
        // Drains setup launches so the grade checks below see only what each resume starts.
        started(main);
        // a paid user (set by the test) refreshed on resume: the active badge and the VIP colour
        server.user(userid).put("vipTime", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
        server.user(userid).put("nickname", "新名字");
        MyApplication.needRefreshUser = true;
        // A pause/resume with needRefreshUser set makes the home reload the profile. The flag is
        // false again once the reload finishes, and the wait below relies on that.
        home.pause().resume();
        assertTrue(waitFor(() -> !MyApplication.needRefreshUser));
        assertEquals("新名字", main.nicknameText.getText().toString());
        assertEquals(View.VISIBLE, main.vipImage.getVisibility());
        assertEquals(R.drawable.vip_active_badge, shadowOf(main.vipImage.getDrawable()).getCreatedFromResId());
        assertEquals(main.getResources().getColor(R.color.color_BD9343), main.nicknameText.getCurrentTextColor());
        // the stand-in kept no grade for this user, so 1003 left GradeSave as it was
        assertEquals("四年级", main.gradeText.getText().toString());

        // the default "Grade1" never chosen on the grade screen: the grade screen opens
        setPref("GradeSave", "Grade1");
        home.pause().resume();
        assertEquals(List.of(SetGradeActivity.class.getName()), started(main));
        assertEquals("请先选择您的年级", ShadowToast.getTextOfLatestToast());
        // With haveSavedGrade true, Grade1 counts as chosen, so the next resume starts nothing and
        // shows 一年级.
        setPref("haveSavedGrade", "true");
        home.pause().resume();
        assertEquals(List.of(), started(main));
        assertEquals("一年级", main.gradeText.getText().toString());
    }

    @Test
    public void gradeTapStoresAndCloses() throws Exception {
        String userid = registerUser("other-grade");
        signIn(userid);
        SetGradeActivity grade = Robolectric.buildActivity(SetGradeActivity.class).setup().get();
        // A freshly signed-in user has no chosen grade, so the screen shows the first grade as its
        // level.
        assertEquals("当前难度: 一年级", grade.difficultyText.getText().toString());
        grade.findViewById(R.id.set_grade_3).performClick();
        assertTrue(grade.isFinishing());
        assertEquals("Grade3", pref("GradeSave"));
        assertEquals("true", pref("haveSavedGrade"));
        // A second instance shows the stored grade, so the screen reads GradeSave when it is
        // created.
        assertEquals("当前难度: 三年级", Robolectric.buildActivity(SetGradeActivity.class).setup().get()
                .difficultyText.getText().toString());
    }

    @Test
    public void gradeRefusedByServerShowsToast() {
        // The id 999999 is not registered here, so the server refuses the grade update. GradeSave
        // still holds Grade999 next to the failure toast.
        signIn("999999");
        SetGradeActivity grade = Robolectric.buildActivity(SetGradeActivity.class).setup().get();
        grade.findViewById(R.id.set_grade_graduate).performClick();
        assertTrue(waitFor(() -> "设置年级失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Grade999", pref("GradeSave"));
    }

    @Test
    public void eachGradeButtonStoresAndSendsItsCode() throws Exception {
        String userid = registerUser("other-grades");
        signIn(userid);
        int[] buttons = {R.id.set_grade_kingertgarter, R.id.set_grade_1, R.id.set_grade_2, R.id.set_grade_3,
                R.id.set_grade_4, R.id.set_grade_5, R.id.set_grade_6, R.id.set_grade_graduate};
        // Stored and sent values differ only for the last button: graduate is kept as Grade999 but
        // sent as 7.
        String[] stored = {"Grade0", "Grade1", "Grade2", "Grade3", "Grade4", "Grade5", "Grade6", "Grade999"};
        String[] sent = {"0", "1", "2", "3", "4", "5", "6", "7"};
        for (int i = 0; i < buttons.length; i++) {
            // Counting the requests before the click picks out the one this click sent, at index
            // before, to check its code 1008 and its grade.
            int before = server.requests().size();
            Robolectric.buildActivity(SetGradeActivity.class).setup().get().findViewById(buttons[i]).performClick();
            assertEquals(stored[i], pref("GradeSave"));
            // Copied to an effectively final local so the lambda can capture it, because i changes
            // with each pass.
            String s = sent[i];
            assertTrue(waitFor(() -> s.equals(server.user(userid).get("grade"))));
            JSONObject request = new JSONObject(server.requests().get(before));
            assertEquals("1008", request.getString("code"));
            assertEquals(s, request.getString("grade"));
        }
    }
}
