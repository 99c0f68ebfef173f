/*
 * Drives HomeActivity's three-tab shell. Each tab button shows one of home.fragments and swaps the
 * selected icons. A 600 ms guard on home.lastTime drops a tap that comes too soon after the last
 * one. Volume keys move STREAM_MUSIC by one step, and an "action.exit" broadcast finishes the
 * activity. tap is package-visible and is also used by MyTabTest.
 */
package com.dalvetro.jimmythinking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.dalvetro.jimmythinking.HomeFragments.HomeActivity;
import com.dalvetro.jimmythinking.HomeFragments.MyFragment;
import com.dalvetro.jimmythinking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest extends HomeTestBase {

    /**
     * Returns the resource id of the drawable the icon was created from, read through the
     * Robolectric shadow.
     */
    static int icon(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * True only if fragment page is added and not hidden while each other fragment is hidden or
     * not added. For page 1, fragment 1 must be shown and fragments 0 and 2 must not be.
     */
    static boolean onlyShown(HomeActivity home, int page) {
        for (int i = 0; i < 3; i++) {
            Fragment f = home.fragments.get(i);
            if ((i == page) != (f.isAdded() && !f.isHidden())) {
                return false;
            }
        }
        return true;
    }

    /** Taps a tab once the shared 600 ms tap guard has passed. */
    static void tap(HomeActivity home, int id) {
        // Backdating lastTime satisfies the guard without waiting in real time. idle runs the
        // fragment transactions the click posted.
        home.lastTime = System.currentTimeMillis() - 600;
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPagesAndIconsVolumeKeysAndExit() throws Exception {
        signIn(user("小红"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The challenge page is the one shown first.
        assertTrue(onlyShown(home, 0));

        tap(home, R.id.home_btn_rank);
        assertTrue(onlyShown(home, 1));
        assertEquals(R.drawable.rank_selected, icon(home, R.id.home_btn_rank));
        assertEquals(R.drawable.flash_unselected, icon(home, R.id.home_btn_challenge));
        home.lastTime += 60_000; // the next tap comes within 600 ms of the last one, however slow the run
        home.findViewById(R.id.home_btn_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The My tap fell inside the guard and was dropped, so the rank page is still the one
        // shown.
        assertTrue(onlyShown(home, 1));

        tap(home, R.id.home_btn_my);
        assertTrue(onlyShown(home, 2));
        assertEquals(R.drawable.my_selected, icon(home, R.id.home_btn_my));
        assertEquals(R.drawable.rank_unselected, icon(home, R.id.home_btn_rank));
        // The My page is at the top of its scroll view when shown.
        assertEquals(0, ((MyFragment) home.fragments.get(2)).scrollView.getScrollY());

        tap(home, R.id.home_btn_challenge);
        assertTrue(onlyShown(home, 0));
        assertEquals(R.drawable.flash_selected, icon(home, R.id.home_btn_challenge));
        assertEquals(R.drawable.my_unselected, icon(home, R.id.home_btn_my));

        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5, one volume-up gives 6 and two volume-downs give 4. Each onKeyDown
        // returns true because the key is handled.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        assertFalse(home.isFinishing());
        home.sendBroadcast(new Intent("action.exit"));
        // The wait's result is ignored. The assertion below makes the check.
        waitFor(home::isFinishing);
        assertTrue(home.isFinishing());
    }

    @Test
    public void recreatedHomeShowsOneChallengePage() throws Exception {
        signIn(user("小红"));
        // After recreation the fragment manager holds only the challenge page, not a second copy
        // next to a restored one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        assertTrue(onlyShown(home, 0));
    }
}
