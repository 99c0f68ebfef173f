/*
 * Walks FlashActivity through a first launch, a later launch and two failures against the
 * AppTestBase server. Results are read from two preference files: "login" for the user id and
 * "SharedPrefsStrList" for consent and profile values. On a first launch nothing is sent until the
 * user agrees; agreeing registers the device and opens home once. A signed-in start logs in and
 * loads the profile before going home. An unreachable server, or a reply that is not JSON, leaves
 * the splash layout showing instead of opening home. Tests that repoint the app.server property
 * restore it in finally.
 */
package com.dalvetro.jimmythinking.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.R;
import com.dalvetro.jimmythinking.UserYSXYActivity;

import app.core.WebAccess;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest extends AppTestBase {

    /**
     * Reads one string from the named file in private mode (0), returning "" when the key is
     * missing.
     */
    private static String prefs(String file, String key) {
        return app().getSharedPreferences(file, 0).getString(key, "");
    }

    @Test
    public void firstRunAgreeRegistersAndGoesHomeOnce() throws Exception {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // The consent mask shows on first run, and nothing has been sent yet.
        assertEquals(View.VISIBLE, flash.findViewById(R.id.bgMask).getVisibility());
        assertTrue(server.codes().isEmpty());

        flash.findViewById(R.id.agreeButton).performClick();
        assertEquals("true", prefs("SharedPrefsStrList", "firstShowYSXY"));
        assertNotNull(x.app());
        // Registration (1000) must store the new user id under login, and the profile request
        // (1003) must also appear before the test goes on.
        assertTrue(waitFor(() -> !prefs("login", "userid").isEmpty() && server.codes().contains("1003")));

        String userid = prefs("login", "userid");
        assertNotNull(server.user(userid));
        // The first request is the registration. Its deviceid must be non-empty and equal to the
        // id WebAccess holds.
        String deviceId = new JSONObject(server.requests().get(0)).getString("deviceid");
        assertTrue(!deviceId.isEmpty() && deviceId.equals(WebAccess.deviceId));
        assertEquals(HomeActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        // Only one HomeActivity launch and one 1000 request are allowed, so home does not open
        // twice.
        assertNull(shadowOf(flash).getNextStartedActivity());
        assertEquals(1, Collections.frequency(server.codes(), "1000"));
    }

    @Test
    public void disagreeLeavesWithoutRequest() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.findViewById(R.id.disagreeButton).performClick();
        assertTrue(flash.isFinishing());
        // Declining finishes without storing consent or sending anything.
        assertEquals("", prefs("SharedPrefsStrList", "firstShowYSXY"));
        assertTrue(server.codes().isEmpty());
    }

    @Test
    public void nextStartLogsInStoresProfileAndGoesHome() throws Exception {
        String userid = registerUser("device-next-start");
        server.user(userid).put("nickname", "小明");
        signIn(userid);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(View.GONE, flash.findViewById(R.id.bgMask).getVisibility());
        assertTrue(waitFor(() -> "小明".equals(prefs("SharedPrefsStrList", "userNickName"))));
        // Login (1004) comes before the profile (1003). The sublist from index 1 skips the first
        // request, so the start itself must not register again.
        assertTrue(server.codes().indexOf("1004") < server.codes().indexOf("1003"));
        assertFalse(server.codes().subList(1, server.codes().size()).contains("1000"));
        assertEquals(1, Collections.frequency(server.codes(), "1004"));
        // The profile values land in SharedPrefsStrList as strings.
        assertEquals("0", prefs("SharedPrefsStrList", "VipTime"));
        assertEquals("5", prefs("SharedPrefsStrList", "vipNum"));
        assertEquals(HomeActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerShowsSplashWhoseTapLeaves() {
        signIn("42");
        // Nothing is expected to listen on loopback port 1, so the app's requests fail. The
        // finally block points the app back at the test server.
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            View splash = flash.findViewById(R.id.splash_layout);
            assertTrue(waitFor(() -> splash.getVisibility() == View.VISIBLE));
            // No screen starts; the splash stays, and tapping it finishes the activity.
            assertNull(shadowOf(flash).getNextStartedActivity());
            splash.performClick();
            assertTrue(flash.isFinishing());
        } finally {
            System.setProperty("app.server", "http://127.0.0.1:" + server.port());
        }
    }

    @Test
    public void registrationReplyThatDoesNotParseShowsSplash() throws Exception {
        // The server listens on a free loopback port and answers 200 with a plain-text body, so
        // the registration reply arrives but cannot be parsed as JSON.
        HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        unreadable.createContext("/", exchange -> {
            byte[] body = "Service Unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unreadable.start();
        System.setProperty("app.server", "http://127.0.0.1:" + unreadable.getAddress().getPort());
        try {
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            flash.findViewById(R.id.agreeButton).performClick();
            assertTrue(waitFor(() -> flash.findViewById(R.id.splash_layout).getVisibility() == View.VISIBLE));
            // An unreadable reply stores no user id and starts no screen.
            assertEquals("", prefs("login", "userid"));
            assertNull(shadowOf(flash).getNextStartedActivity());
        } finally {
            unreadable.stop(0);
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirTexts() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        flash.findViewById(R.id.userAgreementTv).performClick();
        Intent agreement = shadowOf(flash).getNextStartedActivity();
        // The agreement link passes "xy" and the privacy link passes "ys". UserYSXYActivity then
        // shows two different texts of more than 100 characters each.
        assertEquals("xy", agreement.getStringExtra("content"));
        flash.findViewById(R.id.privacyPolicyTv).performClick();
        Intent privacy = shadowOf(flash).getNextStartedActivity();
        assertEquals("ys", privacy.getStringExtra("content"));

        UserYSXYActivity xy = Robolectric.buildActivity(UserYSXYActivity.class, agreement).setup().get();
        UserYSXYActivity ys = Robolectric.buildActivity(UserYSXYActivity.class, privacy).setup().get();
        String xyText = ((TextView) xy.findViewById(R.id.yonghuxieyi_view)).getText().toString();
        String ysText = ((TextView) ys.findViewById(R.id.yonghuxieyi_view)).getText().toString();
        assertTrue(xyText.length() > 100 && ysText.length() > 100 && !xyText.equals(ysText));
        xy.findViewById(R.id.back_layout).performClick();
        assertTrue(xy.isFinishing());
    }
}
