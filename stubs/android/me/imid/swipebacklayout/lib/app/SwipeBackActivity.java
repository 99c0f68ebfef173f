// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), written from the app's callers.
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/** An AppCompatActivity that owns a SwipeBackLayout holding its swipe-back settings. */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    /** Returns this activity's layout, created on first use; it is not added to the view tree. */
    public SwipeBackLayout getSwipeBackLayout() {
        if (swipeBackLayout == null) {
            swipeBackLayout = new SwipeBackLayout(this);
        }
        return swipeBackLayout;
    }

    /** Turns swipe-back on or off; the setting is kept as the layout's enabled state. */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnabled(enable);
    }
}
