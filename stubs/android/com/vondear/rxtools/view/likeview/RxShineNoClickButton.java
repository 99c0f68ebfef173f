// Stand-in for RxTools (com.vondear.rxtools), written from the app's callers.
package com.vondear.rxtools.view.likeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The "like" icon view: an ImageView that can play a short pulse when the like is tapped. */
public class RxShineNoClickButton extends ImageView {
    public RxShineNoClickButton(Context context) {
        super(context);
    }

    public RxShineNoClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Plays the tap effect: a quick scale up and back. */
    public void play() {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                animate().scaleX(1f).scaleY(1f).setDuration(150);
            }
        });
    }
}
