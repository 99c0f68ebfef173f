package com.dalvetro.jimmythinking.home;

import com.dalvetro.jimmythinking.AppTestBase;

import app.core.AppStateTracker;

/** Talks to the stand-in server as the game screens do, to give users results and likes. */
abstract class HomeTestBase extends AppTestBase {

    /** Screens below the splash expect FlashActivity to have run (else they restart it). */
    static void startedFromSplash() {
        AppStateTracker.getInstance().appState = 1;
    }

    /** A registered user with the given nickname. */
    static String user(String nickname) throws Exception {
        String id = registerUser("dev-" + nickname + "-" + System.nanoTime());
        server.user(id).put("nickname", nickname);
        return id;
    }

    /** Instant Memory result (1010): a count of items. */
    static void flash(String userid, int count) throws Exception {
        api("code", "1010", "userid", userid, "score", String.valueOf(count));
    }

    /** A timed result in ms: 1011 Calculation15, 1012 Sudoku, 1013 words battle. */
    static void timed(String code, String userid, long ms) throws Exception {
        api("code", code, "userid", userid, "takeTime", String.valueOf(ms));
    }
}
