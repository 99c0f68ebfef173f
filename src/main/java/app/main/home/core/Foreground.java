/*
 * Tracks whether any activity of the app is resumed. The resume and pause callbacks share the
 * foreground and paused flags and the one pending check. A pause always posts a delayed check. A
 * resume cancels that check, so only a pause that no resume follows within the delay reaches
 * onBackground.
 */
package app.main.home.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.core.AppStateTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners when the app comes to the front (the first activity resumed) and when it
 * leaves it (every activity paused, checked after a short delay so that moving between screens
 * does not count).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds that a pause must last before it counts as leaving the app.
     */
    public static final long CHECK_DELAY = 500;
    public static Foreground instance;
    public final List<AppStateTracker.Listener> listeners = new ArrayList<>();
    public boolean foreground = false;
    public boolean paused = true;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable check;

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        // Read before foreground is set, so onForeground fires only on the change from background,
        // not on every resume.
        boolean wasBackground = !foreground;
        foreground = true;
        if (check != null) {
            // Cancels a check posted by the previous activity's pause, so switching screens inside
            // the app never reports background.
            handler.removeCallbacks(check);
        }
        if (wasBackground) {
            // Iterates over a copy, so a listener may add or remove listeners inside its callback
            // without a ConcurrentModificationException.
            for (AppStateTracker.Listener listener : new ArrayList<>(listeners)) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (check != null) {
            handler.removeCallbacks(check);
        }
        handler.postDelayed(check = new Runnable() {
            @Override
            public void run() {
                // foreground is set false here, so a second check with no resume between the two
                // does not call onBackground again.
                if (foreground && paused) {
                    foreground = false;
                    for (AppStateTracker.Listener listener : new ArrayList<>(listeners)) {
                        listener.onBackground();
                    }
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
