package com.dalvetro.jimmythinking.calc15;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppStateTracker;

import org.junit.Before;

/** Shared steps of the calculation tests: the server's protocol, the fake clock and the keypad. */
abstract class CalcTestSupport extends AppTestBase {
    static final int[] KEYS = {R.id.a0, R.id.a1, R.id.a2, R.id.a3, R.id.a4, R.id.a5, R.id.a6, R.id.a7, R.id.a8, R.id.a9};

    /** The splash ran in this process before (else every screen would start it first). */
    @Before
    public void launchedFromSplash() {
        AppStateTracker.getInstance().appState = 1;
    }

    /** A result uploaded earlier from another device. */
    static void upload(String code, String userid, String field, long value) throws Exception {
        api("code", code, "userid", userid, field, String.valueOf(value));
    }

    static void uploadCalc(String userid, long ms) throws Exception {
        upload("1011", userid, "takeTime", ms);
    }

    /** Points from another game: 100 per flash item (they count in 1003's total, not in calc's plays). */
    static void uploadFlash(String userid, long items) throws Exception {
        upload("1010", userid, "score", items);
    }

    /** The class names of the screens started since the last call, newest first. */
    static List<String> started(Activity a) {
        List<String> names = new ArrayList<>();
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static int imageRes(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper's fake clock forward. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs the fake clock in 10 ms steps until the condition holds or max ms passed. Under Robolectric each redraw
     * also moves the clock by a frame, so the game's timers are waited for rather than counted.
     */
    static boolean idleUntil(BooleanSupplier condition, long max) {
        for (long t = 0; t < max && !condition.getAsBoolean(); t += 10) {
            idle(10);
        }
        return condition.getAsBoolean();
    }

    /** Past the 3-2-1-GO countdown: the overlay is gone and the clock runs. */
    static void waitForGo(Activity a) {
        idleUntil(() -> a.findViewById(R.id.level_action_layout_count).getVisibility() == View.GONE, 6000);
    }

    /** Waits out the 800 ms feedback after a judged answer. */
    static void waitForNext(Activity a) {
        idleUntil(() -> a.findViewById(R.id.result_layout).getVisibility() == View.GONE, 2000);
    }

    /** The clock's reading in tenths of a second, from "已用时间: mm:ss.S". */
    static int clock(Activity a) {
        String t = text(a, R.id.use_time).replace("已用时间: ", "");
        return Integer.parseInt(t.substring(0, 2)) * 600 + Integer.parseInt(t.substring(3, 5)) * 10 + Integer.parseInt(t.substring(6));
    }

    /** The answer of a shown question such as "12×7 =". */
    static int solve(String question) {
        String e = question.substring(0, question.length() - 2);
        for (char op : new char[]{'+', '-', '×', '÷'}) {
            int i = e.indexOf(op);
            if (i > 0) {
                int a = Integer.parseInt(e.substring(0, i));
                int b = Integer.parseInt(e.substring(i + 1));
                return op == '+' ? a + b : op == '-' ? a - b : op == '×' ? a * b : a / b;
            }
        }
        throw new IllegalArgumentException(question);
    }

    static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(KEYS[c - '0']).performClick();
        }
    }

    /** Types the answer of the question on screen. */
    static void answer(Activity a) {
        type(a, String.valueOf(solve(text(a, R.id.question_algorithm_view))));
    }

    /** A wrong answer with as many digits as the right one. */
    static void answerWrong(Activity a) {
        int n = solve(text(a, R.id.question_algorithm_view));
        type(a, String.valueOf(n < 10 ? (n + 1) % 10 : n == 99 ? 98 : n + 1));
    }

    static void grade(String grade) {
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("GradeSave", grade).commit();
    }
}
