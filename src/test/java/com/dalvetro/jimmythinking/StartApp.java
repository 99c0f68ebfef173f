package com.dalvetro.jimmythinking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the README says: the stand-in server plus the app in its host, from the manifest's launcher,
 * printing each screen it shows. -Dagree=true is a first-run user who taps "agree"; else a returning user starts.
 * Not a test of its own (surefire runs it only when named with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        boolean agree = Boolean.getBoolean("agree");
        if (!agree) {
            signIn(registerUser("start-app-device"));
        }
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = show(launch);
        if (agree) {
            int agreeId = screen.getResources().getIdentifier("agreeButton", "id", screen.getPackageName());
            System.out.println("-- tap agree");
            screen.findViewById(agreeId).performClick();
        }
        for (int i = 0; i < 3 && screen != null; i++) {
            final Activity current = screen;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            Intent next = shadowOf(current).getNextStartedActivity();
            screen = next == null ? null : show(next);
        }
        System.out.println("-- requests to the stand-in: " + server.codes());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        System.out.println("== " + type.getSimpleName() + ": " + visibleTexts(activity));
        return activity;
    }
}
