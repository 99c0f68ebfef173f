package com.dalvetro.jimmythinking.sudoku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalvetro.jimmythinking.AppTestBase;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;

/** What the Sudoku tests share: the stand-in's protocol for other players' results, and the main clock. */
public abstract class SudokuTestBase extends AppTestBase {

    /** One api.php request to the stand-in, as key/value pairs. */
    static JSONObject api(String... keyValues) throws Exception {
        JSONObject param = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            param.put(keyValues[i], keyValues[i + 1]);
        }
        URL url = new URL("http://127.0.0.1:" + server.port() + "/api/api.php?param="
                + URLEncoder.encode(param.toString(), "UTF-8"));
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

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
