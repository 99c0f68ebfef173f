/*
 * Plays both boards through their own click handlers. The helpers build a board, run the clock
 * past its countdown, then tap a cell and a digit button for each entry, using the activity's
 * solution array as the answer key. Tests check the time sent with code 1012, the result popup and
 * its score, the level popup, and how pausing or an incoming call stops the 100 ms tick counter.
 */
package com.dalvetro.jimmythinking.sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.Sudoku.Sudoku9Activity;
import com.dalvetro.jimmythinking.Sudoku.SudokuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SudokuPlayTest extends SudokuTestBase {
    /**
     * Index i is the button for digit i and index 0 erases, so a solution value serves directly as
     * the index; the 3x3 board has digits up to 3 only.
     */
    static final int[] DIGITS = {R.id.clear_btn, R.id.digit_1, R.id.digit_2, R.id.digit_3, R.id.digit_4};
    static final int[] BUTTONS = {R.id.eraseButton, R.id.oneButton, R.id.twoButton, R.id.threeButton};

    static ActivityController<SudokuActivity> board4(boolean haveGon) {
        ActivityController<SudokuActivity> c = Robolectric.buildActivity(SudokuActivity.class,
                new Intent(app(), SudokuActivity.class).putExtra("haveGon", haveGon)).setup();
        advance(3300); // 3, 2, 1, GO
        return c;
    }

    static ActivityController<Sudoku9Activity> board3() {
        ActivityController<Sudoku9Activity> c = Robolectric.buildActivity(Sudoku9Activity.class).setup();
        // 4100 ms runs the 3x3 countdown out; the test below then expects the countdown layout
        // hidden.
        advance(4100);
        return c;
    }

    /** Taps an editable cell of the 4x4 board, then a digit (0 = erase). */
    static void enter(SudokuActivity a, int cell, int digit) {
        a.cellLayouts[cell].performClick();
        a.findViewById(DIGITS[digit]).performClick();
    }

    static void enter(Sudoku9Activity a, int cell, int digit) {
        a.cellLayouts[cell].performClick();
        a.findViewById(BUTTONS[digit]).performClick();
    }

    /**
     * Given cells carry a tag other than -1 under this id and editable ones carry -1; the cast
     * unboxes, so a cell with no tag would throw a NullPointerException.
     */
    static boolean given(SudokuActivity a, int cell) {
        return (Integer) a.cellLayouts[cell].getTag(R.id.floor_id) != -1;
    }

    static boolean given(Sudoku9Activity a, int cell) {
        return (Integer) a.cellLayouts[cell].getTag(R.id.cellTag) != -1;
    }

    @Test
    public void fourByFourWinSendsTimeAndShowsScoreRankAndLevelUp() throws Exception {
        String me = player("阿明");
        String rival = registerUser("device-rival");
        submit(rival, 20000);
        for (int i = 0; i < 9; i++) {
            submit(me, 50000); // 9 x 500 points: level 1, star 5, rank 2 today
        }
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("UseAchItemBean" + me, "1_5").commit();

        SudokuActivity a = board4(false).get();
        assertFalse(shown(a.countdownLayout));
        // Waits until the board has sent its request marked with gameType 3 before any cell is
        // filled.
        assertTrue(waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("\"gameType\":\"3\""))));
        int filled = 0;
        for (int cell = 0; cell < 16; cell++) {
            if (!given(a, cell)) {
                assertFalse(shown(a.findViewById(R.id.sudoku_success)));
                enter(a, cell, a.solutionFlat[cell]);
                filled++;
            }
        }
        // 16 cells less the 3 givens leaves 13 to fill, and the success view must stay hidden
        // until the last one.
        assertEquals(13, filled);
        assertTrue(shown(a.findViewById(R.id.sudoku_success)));

        advance(1000);
        assertTrue(a.hintPopup.isShowing());
        View popup = a.hintPopup.getContentView();
        TextView score = popup.findViewById(R.id.tv_score);
        assertTrue(waitFor(() -> score.getText().length() > 0));
        // reduce keeps the last 1012 request; the earlier ones are the seeded results, so
        // findFirst would read the rival's 20000.
        JSONObject sent = new JSONObject(server.requests().stream().filter(r -> r.contains("\"1012\"")).reduce((x, y) -> y).get());
        long takeTime = Long.parseLong(sent.getString("takeTime"));
        // The time is expected to be a whole number of 100 ms ticks and at least one second.
        assertTrue(takeTime >= 1000 && takeTime % 100 == 0);
        assertEquals(AppUtils.formatDuration(String.valueOf(takeTime)), ((TextView) popup.findViewById(R.id.tv_Time)).getText().toString());
        // Score is 1000 less one point per 100 ms, floored at 100: 25300 ms gives 747, while 95000
        // ms gives 50, raised to 100.
        assertEquals(String.valueOf(Math.max(100, 1000 - takeTime / 100)), score.getText().toString());
        // The short game beats the rival's 20000 ms and the seeded 50000 ms, so the player is
        // first today, one place up from second.
        assertEquals("1名", ((TextView) popup.findViewById(R.id.tv_floor)).getText().toString());
        assertEquals("+1", ((TextView) popup.findViewById(R.id.tv_rais)).getText().toString());
        assertTrue(shown(popup.findViewById(R.id.iv_rais)));

        assertTrue(waitFor(() -> a.pendingFlag));
        assertEquals("2_1", a.lastSound);
        popup.findViewById(R.id.btnBack).performClick();
        assertTrue(a.exitPopup.isShowing());
        TextView level = a.exitPopup.getContentView().findViewById(R.id.tv_level);
        // The level popup starts at level 1, from the stored 1_5, and after a second shows level
        // 2.
        assertEquals(AppUtils.getLevelTitle(1), level.getText().toString());
        advance(1000);
        assertEquals(AppUtils.getLevelTitle(2), level.getText().toString());
        a.exitPopup.getContentView().findViewById(R.id.layout_main).performClick();
        // Tapping the popup body clears the field but leaves the board open.
        assertTrue(a.exitPopup == null && !a.isFinishing());
    }

    @Test
    public void threeByThreeWinShowsResultAndBackFinishes() throws Exception {
        player("小红");
        Sudoku9Activity a = board3().get();
        assertFalse(shown(a.countdownLayout));
        for (int cell = 0; cell < 9; cell++) {
            if (!given(a, cell)) {
                enter(a, cell, a.flatSolution[cell]);
            }
        }
        // The 3x3 board shows its success layout at once and its result popup only after 800 ms.
        assertTrue(shown(a.findViewById(R.id.popupLayout)));
        advance(800);
        assertTrue(a.exitPopup.isShowing());
        View popup = a.exitPopup.getContentView();
        assertTrue(waitFor(() -> "1名".contentEquals(((TextView) popup.findViewById(R.id.six)).getText())));
        // findFirst is enough here: this test seeds no results, so the board's submission is the
        // only 1012 request.
        String sent = new JSONObject(server.requests().stream().filter(r -> r.contains("\"1012\"")).findFirst().get()).getString("takeTime");
        assertEquals(AppUtils.formatDuration(sent), ((TextView) popup.findViewById(R.id.one)).getText().toString());
        assertTrue(((TextView) popup.findViewById(R.id.two)).getText().length() > 0);
        assertTrue(waitFor(() -> a.hintShown));
        popup.findViewById(R.id.three).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseFreezesTheTimerUntilContinueAndACallPausesWithExit() {
        ActivityController<SudokuActivity> c = board4(true);
        SudokuActivity a4 = c.get();
        assertTrue(shown(a4.bonusLayout));
        c.pause();
        // While paused, two seconds of clock must add no ticks.
        int ticks = a4.tickCount;
        advance(2000);
        assertEquals(ticks, a4.tickCount);
        c.resume();
        assertTrue(a4.popupWindow.isShowing());
        a4.popupWindow.getContentView().findViewById(R.id.continue_btn).performClick();
        advance(1000);
        // At 100 ms per tick a second adds about 10; expecting 9 leaves room for one tick of
        // offset.
        assertTrue(a4.tickCount >= ticks + 9);

        Sudoku9Activity a3 = board3().get();
        TelephonyManager phone = (TelephonyManager) a3.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call, set through the shadow, pauses the 3x3 board and shows its pause popup,
        // whose exit button finishes the board.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertTrue(a3.paused && a3.pausePopup.isShowing());
        a3.pausePopup.getContentView().findViewById(R.id.pauseExit).performClick();
        assertTrue(a3.isFinishing());
    }
}
