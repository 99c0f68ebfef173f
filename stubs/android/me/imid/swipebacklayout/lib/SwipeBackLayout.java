// Stand-in for SwipeBackLayout (me.imid.swipebacklayout), written from the app's callers.
package me.imid.swipebacklayout.lib;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the swipe-back settings of one activity; the swipe gesture itself is not implemented. */
public class SwipeBackLayout extends FrameLayout {
    /** The left-edge flag, as ViewDragHelper numbers it. */
    public static final int EDGE_LEFT = 1;

    private int trackingEdges = EDGE_LEFT;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    /** Sets which edges (a combination of the EDGE_* flags) may start a swipe. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackingEdges = edgeFlags;
    }
}
