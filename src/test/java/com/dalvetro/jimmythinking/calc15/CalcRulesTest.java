/*
 * Robolectric tests of the 15-question calculation game: the questions drawn for each grade, the
 * play count on its home screen for members and non-members, and how pausing or an incoming call
 * freezes the clock behind the give-up popup. Each test registers and signs in a fresh user and
 * seeds earlier results with uploadCalc before building any activity. It then drives the looper's
 * fake clock with waitFor, idle and idleUntil until the screen shows the expected text.
 */
package com.dalvetro.jimmythinking.calc15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.dalvetro.jimmythinking.Calculation15.Calculation15Activity;
import com.dalvetro.jimmythinking.Calculation15.CalculationHomeActivity;
import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.Features.PayActivity;
import com.dalvetro.jimmythinking.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalcRulesTest extends CalcTestSupport {
    /**
     * Matches the whole question text, such as "12×7 =": groups 1 and 3 are the operands and group
     * 2 one of the four signs, with the minus escaped inside the class. Since matches() is used,
     * any extra text fails.
     */
    private static final Pattern QUESTION = Pattern.compile("(\\d+)([+\\-×÷])(\\d+) =");

    /** Draws many questions for one grade; checks operand ranges, the operators used and the answer boxes. */
    private static void checkGrade(Calculation15Activity game, String grade, String ops) {
        // The grade is stored first, and questionsFollowTheGrade reuses one game activity for
        // every grade it checks.
        grade(grade);
        Set<String> seen = new HashSet<>();
        // Four hundred draws make it very likely that each operator of the grade turns up, which
        // the size check after the loop requires.
        for (int i = 0; i < 400; i++) {
            game.initQuestion();
            Matcher m = QUESTION.matcher(text(game, R.id.question_algorithm_view));
            assertTrue(m.matches());
            int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
            String op = m.group(2);
            seen.add(op);
            // The level comes from the operator set: four signs give 3, three give 2, and two give
            // 0 for Grade0 and 1 otherwise; for example Grade2 with "+-×" is level 2 and Grade999
            // is level 3.
            int level = ops.length() == 4 ? 3 : ops.length() == 3 ? 2 : grade.equals("Grade0") ? 0 : 1;
            if (op.equals("+")) {
                // Operands run from 2 to 9 at level 0 and from 2 to 49 above it, so a sum is at
                // most 98.
                int max = level == 0 ? 9 : 49;
                assertTrue(a >= 2 && a <= max && b >= 2 && b <= max);
            } else if (op.equals("-")) {
                // a >= b keeps the result non-negative; level 0 caps the first operand at 9 and
                // demands a > b, so its result is at least 1, while higher levels allow up to 99
                // and a zero result.
                assertTrue(a >= b && b >= 2 && a <= (level == 0 ? 9 : 99));
                if (level == 0) assertTrue(a > b);
            } else if (op.equals("×")) {
                // Single-digit tables 2..9 only at level 2; level 3 wants a product under 100 with
                // a two-digit operand, each at most 25, so 12×7 passes and 25×4 fails.
                if (level == 2) {
                    assertTrue(a >= 2 && a <= 9 && b >= 2 && b <= 9);
                } else {
                    assertTrue(a * b < 100 && (a >= 10 || b >= 10) && a <= 25 && b <= 25);
                }
            } else {
                // Exact division with a divisor of at least 2 and a != b forces a >= 2b, so the
                // quotient is at least 2, e.g. 84÷12 = 7.
                assertTrue(a % b == 0 && a != b && b >= 2 && a <= 99);
            }
            // solve drops the trailing " =" and computes the result; one answer box is expected
            // below 10 and two otherwise, and every range above keeps answers under 100.
            int answer = solve(m.group(0));
            ViewGroup boxes = game.findViewById(R.id.option_list);
            assertEquals(answer < 10 ? 1 : 2, boxes.getChildCount());
            // The first box starts as a single space before any key is pressed.
            assertEquals(" ", text(boxes.getChildAt(0)));
        }
        // The count of distinct signs seen must equal the grade's, e.g. 3 for Grade2.
        assertEquals(ops.length(), seen.size());
    }

    @Test
    public void questionsFollowTheGrade() throws Exception {
        signIn(registerUser("calc-levels"));
        Calculation15Activity game = Robolectric.buildActivity(Calculation15Activity.class).setup().get();
        checkGrade(game, "Grade0", "+-");
        checkGrade(game, "Grade1", "+-");
        checkGrade(game, "Grade2", "+-×");
        checkGrade(game, "Grade3", "+-×÷");
        // A grade name past Grade3 must give the same four operators as Grade3.
        checkGrade(game, "Grade999", "+-×÷");
    }

    @Test
    public void nonMemberWithoutPlaysIsSentToPay() throws Exception {
        String me = registerUser("calc-gate-free");
        // One uploaded result is enough to leave this non-member with no plays left.
        uploadCalc(me, 20000);
        signIn(me);
        CalculationHomeActivity home = Robolectric.buildActivity(CalculationHomeActivity.class).setup().get();
        // waitFor gives the home screen time to receive its server answer before the label is
        // compared.
        assertTrue(waitFor(() -> text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 0")));
        home.findViewById(R.id.calc_home_bottom_three_start_layout).performClick();
        assertEquals("开通会员,获取更多挑战次数", ShadowToast.getTextOfLatestToast());
        // started drains every recorded start, so the pay screen must be the only one.
        assertEquals(Collections.singletonList(PayActivity.class.getName()), started(home));
    }

    @Test
    public void memberHasVipPlaysThenIsRefused() throws Exception {
        String me = registerUser("calc-gate-vip");
        // Membership ends one day from now, in Unix seconds.
        String until = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
        server.user(me).put("vipTime", until);
        // With four results uploaded the label must show one play left, and after a fifth none.
        for (int i = 0; i < 4; i++) {
            uploadCalc(me, 20000 + i);
        }
        signIn(me);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The splash is run so the user info is fetched; the test waits until the server's vipTime
        // is stored under VipTime.
        assertTrue(waitFor(() -> until.equals(app().getSharedPreferences("SharedPrefsStrList", 0).getString("VipTime", ""))));
        // Drains the starts made so far so they are not counted in the check on home below.
        started(flash);

        ActivityController<CalculationHomeActivity> ctl = Robolectric.buildActivity(CalculationHomeActivity.class).setup();
        CalculationHomeActivity home = ctl.get();
        assertTrue(waitFor(() -> text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 1")));
        // A fifth result arrives while home is open; pause and resume must make the screen show
        // the new count.
        uploadCalc(me, 19000);
        ctl.pause().resume();
        assertTrue(waitFor(() -> text(home, R.id.calc_home_bottom_three_start_text).equals("剩余挑战次数: 0")));
        home.findViewById(R.id.calc_home_bottom_three_start_layout).performClick();
        assertEquals("今日挑战次数已用完", ShadowToast.getTextOfLatestToast());
        // The game screen must not be among the screens the refused click started.
        assertFalse(started(home).contains(Calculation15Activity.class.getName()));
    }

    @Test
    public void leavingOrACallPausesTheClockBehindTheGiveUpPopup() throws Exception {
        signIn(registerUser("calc-pause"));
        ActivityController<Calculation15Activity> ctl = Robolectric.buildActivity(Calculation15Activity.class).setup();
        Calculation15Activity game = ctl.get();
        waitForGo(game);
        // The clock only runs after the countdown, so one more fake second makes the reading
        // positive.
        idle(1000);
        // Two fake seconds pass while paused, yet the reading must stay at the frozen value.
        ctl.pause();
        int frozen = clock(game);
        assertTrue(frozen > 0);
        idle(2000);
        ctl.resume();
        assertTrue(game.exitPopup.isShowing());
        idle(1000);
        assertEquals(frozen, clock(game));
        // This popup view resumes the game: one second later the clock is past the frozen value.
        game.exitPopup.getContentView().findViewById(R.id.popup_window_three).performClick();
        idle(1000);
        assertTrue(clock(game) > frozen);

        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call, set through the telephony shadow, must bring up the same popup and
        // freeze the clock without the activity being paused.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        assertTrue(game.exitPopup.isShowing());
        frozen = clock(game);
        idle(1000);
        assertEquals(frozen, clock(game));
        // The other popup view ends the game by finishing the activity.
        game.exitPopup.getContentView().findViewById(R.id.test_pk_popwindow_layout).performClick();
        assertTrue(game.isFinishing());
    }
}
