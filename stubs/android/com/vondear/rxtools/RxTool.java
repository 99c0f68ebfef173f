// Stand-in for RxTools (com.vondear.rxtools), written from the app's callers.
package com.vondear.rxtools;

import android.app.Application;
import android.content.Context;

/** Gives the application context to code that has none at hand. */
public final class RxTool {
    private static Context context;

    private RxTool() {
    }

    /**
     * Returns the running application's context. The app never registers one, so it is looked
     * up once from the process's current Application; null if none exists yet.
     */
    public static synchronized Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    context = ((Application) app).getApplicationContext();
                    if (context == null) {
                        context = (Application) app;
                    }
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return context;
    }
}
