// Stand-in for CircleProgressView (com.king.view.circleprogressview), written from the app's callers.
package com.king.view.circleprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring: a full circle in the normal colour with an arc for progress (0..100) drawn over it. */
public class CircleProgressView extends View {
    private static final int MAX = 100;
    private static final float STROKE_DP = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private int normalColor = Color.LTGRAY;
    private int progressColor = Color.parseColor("#4FA3F7");

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is fixed at 6 dp and no custom attributes are read from attrs in this stub,
        // unlike the library view, which takes its colours and stroke width from its styled XML
        // attributes.
        paint.setStrokeWidth(STROKE_DP * context.getResources().getDisplayMetrics().density);
    }

    /** Sets the progress out of 100; values outside 0..100 are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** Colour of the background ring. */
    public void setNormalColor(int color) {
        normalColor = color;
        invalidate();
    }

    /** Colour of the progress arc. */
    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(contentW, contentH) - 2 * half;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        ring.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        paint.setColor(normalColor);
        canvas.drawArc(ring, 0f, 360f, false, paint);
        if (progress > 0) {
            paint.setColor(progressColor);
            canvas.drawArc(ring, -90f, 360f * progress / MAX, false, paint);
        }
    }
}
