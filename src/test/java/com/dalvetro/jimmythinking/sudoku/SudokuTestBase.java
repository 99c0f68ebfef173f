package com.dalvetro.jimmythinking.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalvetro.jimmythinking.AppTestBase;

import java.time.Duration;

/** What the Sudoku tests share: the stand-in's protocol for other players' results, and the main clock. */
public abstract class SudokuTestBase extends AppTestBase {

    /** A sudoku time of a user, sent the way the game sends it (1012). */
    static void submit(String userid, long millis) throws Exception {
        api("code", "1012", "userid", userid, "takeTime", String.valueOf(millis));
    }

    /** The signed-in player: a new user of the stand-in with the profile the home screen reads. */
    static String player(String nickname) throws Exception {
        String userid = registerUser("device-" + nickname);
        signIn(userid);
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("userNickName", nickname).commit();
        return userid;
    }

    /** Runs the main looper's clock forward (countdowns, 100 ms ticks, delayed popups). */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
