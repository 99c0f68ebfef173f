/*
 * Checks session behaviour as seen from UserYSXYActivity: it logs in again after a long absence,
 * sends the user to FlashActivity when the app was not started, closes on the exit broadcast, and
 * chooses a device id in WebAccess. awayFor fakes time away by pausing the screen, idling the main
 * looper for a second, moving MyApplication.startTime back by the given minutes and resuming.
 */
package com.dalvetro.jimmythinking.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.AppStateTracker;
import app.core.WebAccess;

import com.dalvetro.jimmythinking.AppTestBase;
import com.dalvetro.jimmythinking.FlashActivity;
import com.dalvetro.jimmythinking.MyApplication;
import com.dalvetro.jimmythinking.UserYSXYActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestBase {

    private ActivityController<UserYSXYActivity> screenInFront() {
        AppStateTracker.getInstance().appState = 1;
        return Robolectric.buildActivity(UserYSXYActivity.class, new Intent().putExtra("content", "xy")).setup();
    }

    private void awayFor(ActivityController<UserYSXYActivity> screen, long minutes) {
        screen.pause();
        // Lets the looper run what the pause queued before the start time is moved.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ((MyApplication) app()).startTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes);
        screen.resume();
    }

    @Test
    public void backAfterThirtyMinutesLogsInAgainNotBefore() throws Exception {
        String userid = registerUser("device-session");
        signIn(userid);
        ActivityController<UserYSXYActivity> screen = screenInFront();
        assertEquals(userid, WebAccess.userId);
        // 29 minutes stays under the limit and sends nothing. 31 minutes triggers exactly one
        // login (1004), followed by the profile request (1003).
        awayFor(screen, 29);
        awayFor(screen, 31);
        assertTrue(waitFor(() -> server.codes().contains("1003")));
        assertEquals("one login, after the 31 minutes", 1, Collections.frequency(server.codes(), "1004"));
        assertTrue(server.codes().indexOf("1004") < server.codes().indexOf("1003"));
    }

    @Test
    public void screenCreatedWithoutStartStartsFlash() {
        AppStateTracker.getInstance().appState = 0;
        UserYSXYActivity screen = Robolectric.buildActivity(UserYSXYActivity.class).setup().get();
        assertEquals(FlashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitBroadcastClosesScreens() {
        UserYSXYActivity screen = screenInFront().get();
        // The receiver runs only when the main looper is idled, so the test idles it before
        // checking.
        screen.sendBroadcast(new Intent("action.exit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceIdFallsBackToSerialAndStoredOldIdWins() {
        new WebAccess(app());
        String generated = WebAccess.deviceId;
        assertFalse(generated.isEmpty() || generated.contains("000000"));
        new WebAccess(app());
        assertEquals(generated, WebAccess.deviceId);
        app().getSharedPreferences("SharedPrefsStrList", 0).edit().putString("old_deviceId", "old-device-7").commit();
        new WebAccess(app());
        assertEquals("old-device-7", WebAccess.deviceId);
        assertNotEquals(generated, WebAccess.deviceId);
    }
}
