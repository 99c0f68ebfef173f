/*
 * A text view subclass that passes all three standard constructors straight to AppCompatTextView,
 * so it can be inflated from XML or built in code, and changes only the focus query.
 */
package com.dalvetro.jimmythinking.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Description:始终视为已获得焦点的TextView，使跑马灯效果在未获得焦点时也能滚动
 */

public class marqueeText extends android.support.v7.widget.AppCompatTextView {
    public marqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public marqueeText(Context context) {
        super(context);
    }

    /**
     * Only this query is overridden; focus itself is still tracked by the framework as usual.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
