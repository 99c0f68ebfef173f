package com.dalvetro.jimmythinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.AppStateTracker;
import app.core.WebAccess;
import app.main.home.core.Foreground;
import app.util.AppUtils;
import gameserver.GameServer;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for every test: a fresh stand-in server on a free port with `app.server` pointing at it, media info for
 * MediaPlayer, and waiting for xUtils answers on the main looper.
 */
public abstract class AppTestBase {
    protected static GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0);
        System.setProperty("app.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("app.server");
    }

    @Before
    public void hostSetup() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** App statics outlive a test in Robolectric's sandbox; the next test starts the app afresh. */
    @After
    public void resetStatics() {
        Foreground.instance = null;
        AppStateTracker.instance = null;
        WebAccess.userId = "";
        WebAccess.deviceId = null;
    }

    /** One api.php request to the stand-in (as another copy of the app sends it), as key/value pairs; returns the reply. */
    public static JSONObject api(String... keyValues) throws Exception {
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

    /** Registers a new user with the stand-in as the app's 1000 does and returns its userid. */
    public static String registerUser(String deviceId) throws Exception {
        return api("code", "1000", "deviceid", deviceId).getJSONObject("userInfo").getString("userid");
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds or 10 s pass; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the visible TextViews (buttons included) of a screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A returning user: the agreement accepted and the userid stored, and what MyApplication.onCreate then
     * initialises.
     */
    public static void signIn(String userid) {
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("firstShowYSXY", "true").commit();
        app().getSharedPreferences("login", 0).edit().putString("userid", userid).commit();
        AppUtils.init((Application) app());
    }
}
