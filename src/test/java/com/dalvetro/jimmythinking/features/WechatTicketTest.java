/*
 * Drives the WeChat QR ticket activity and the WeChat hint activity under Robolectric against the
 * test server. Each test first calls newDevice, then builds the activity and advances the main
 * looper one second at a time so the ticket's polling keeps running. Afterwards it checks the
 * request codes the server recorded, the server's user map and the saved preferences. The
 * poll-limit test changes server.pollsBeforeScan and sets it back to 3 in a finally block. Under
 * that value the first test sees exactly three polls.
 */
package com.dalvetro.jimmythinking.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;

import app.core.AppStateTracker;
import app.util.AppUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.Features.WXaskActivity;
import com.dalvetro.jimmythinking.WxTicketActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat QR ticket login and the WeChat hint screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WechatTicketTest extends AppTestBase {

    /**
     * Mode 0 is the private preferences file. An absent key reads as the empty string, so a user
     * that was never saved compares equal to "".
     */
    private static String pref(String file, String key) {
        return app().getSharedPreferences(file, 0).getString(key, "");
    }

    /** A device that accepted the agreement and has no user yet, started from the launcher screen. */
    private static void newDevice() {
        // commit writes synchronously, so the agreement flag is already stored when AppUtils.init
        // and the activity run.
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("firstShowYSXY", "true").commit();
        AppUtils.init((Application) app());
        // Marks the splash screen as already run, as HomeTestBase.startedFromSplash does, so the
        // activity under test does not restart it.
        AppStateTracker.getInstance().appState = 1;
    }

    /** The codes the stand-in got since the given count of requests. */
    private static List<String> codesSince(int start) {
        // The start index is taken before the activity is built, so only requests made by the
        // current test are returned.
        return server.codes().subList(start, server.codes().size());
    }

    /** Waits for the n-th 1002 poll to be answered, then lets the 1 s until the next one pass. */
    private static void polled(WxTicketActivity ticket, int n) {
        // For n = 0 this holds at once. The isFinishing branch ends the wait when the login
        // finished before the n-th poll came.
        assertTrue(waitFor(() -> ticket.retryCount >= n || ticket.isFinishing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scannedTicketLogsTheWechatUserIn() {
        newDevice();
        // Taken before the activity exists, so its first request lands at index start.
        int start = server.codes().size();
        WxTicketActivity ticket = Robolectric.buildActivity(WxTicketActivity.class).setup().get();
        assertTrue(waitFor(() -> ticket.qrImage.getDrawable() instanceof GlideDrawable)); // the QR image from app.server
        // At most five rounds. With three polls before the scan, the activity starts finishing
        // inside the loop, which then stops.
        for (int n = 0; n < 5 && !ticket.isFinishing(); n++) {
            polled(ticket, n);
        }
        assertTrue(waitFor(ticket::isFinishing));
        // Traced with pollsBeforeScan 3: one 1001, then three 1002 polls, then one 1023 before the
        // activity finishes.
        assertEquals(Arrays.asList("1001", "1002", "1002", "1002", "1023"), codesSince(start));

        // The userid saved under login keys the server's record. Its wechatid, VIP time and
        // nickname must match what the app stored.
        String userid = pref("login", "userid");
        Map<String, String> user = server.user(userid);
        assertNotNull(user);
        assertEquals("wx" + userid, user.get("wechatid"));
        assertEquals(user.get("vipTime"), pref("SharedPrefsStrList", "VipTime"));
        assertEquals(user.get("nickname"), pref("SharedPrefsStrList", "userNickName"));
        assertEquals("true", pref("SharedPrefsStrList", "haveTieketLogin"));
        // The request at index start is the 1001. Its deviceid field is "!!" followed by the
        // deviceid the server keeps for the user.
        assertTrue(server.requests().get(start).contains("\"deviceid\":\"!!" + user.get("deviceid") + "\""));
    }

    @Test
    public void unscannedTicketShowsTheRetryViewAfterThePollLimit() {
        newDevice();
        // A value far above the poll limit keeps the ticket unscanned for the whole run.
        server.pollsBeforeScan = 1000;
        int start = server.codes().size();
        try {
            WxTicketActivity ticket = Robolectric.buildActivity(WxTicketActivity.class).setup().get();
            // Rounds 0 through 100, 101 in all. During each one the retry layout must stay hidden.
            for (int n = 0; n <= 100; n++) {
                polled(ticket, n);
                assertEquals(View.GONE, ticket.retryLayout.getVisibility());
            }
            assertTrue(waitFor(() -> ticket.retryLayout.getVisibility() == View.VISIBLE));
            assertEquals(View.INVISIBLE, ticket.qrImage.getVisibility());
            // The retry view replaced the QR image only after 102 polls, and no userid was saved.
            assertEquals(102, Collections.frequency(codesSince(start), "1002"));
            assertEquals("", pref("login", "userid"));

            // Lowered before the click, so the fresh ticket is scanned after one poll and the
            // login completes.
            server.pollsBeforeScan = 1;
            ticket.retryButton.performClick();
            assertEquals(View.VISIBLE, ticket.qrImage.getVisibility());
            assertTrue(waitFor(ticket::isFinishing));
            assertTrue(codesSince(start).contains("1023"));
            assertNotNull(server.user(pref("login", "userid")));
        } finally {
            // Restored even when an assertion fails, because the server object is reused by the
            // other tests.
            server.pollsBeforeScan = 3;
        }
    }

    @Test
    public void wechatHintShowsItsImage() {
        newDevice();
        WXaskActivity ask = Robolectric.buildActivity(WXaskActivity.class).setup().get();
        // Right after setup the image view already holds a drawable, before the loaded image
        // arrives.
        assertNotNull(ask.askImage.getDrawable()); // the placeholder while the stand-in's image loads
        // The loaded image is the second layer of the TransitionDrawable.
        assertTrue(waitFor(() -> ask.askImage.getDrawable() instanceof TransitionDrawable // cross-fade to the loaded image
                && ((TransitionDrawable) ask.askImage.getDrawable()).getDrawable(1) instanceof GlideDrawable));
    }
}
