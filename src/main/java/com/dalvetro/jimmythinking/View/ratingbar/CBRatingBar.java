/*
 * Draws a row of equal stars, each centred in its own share of the content width. A star is filled
 * only where it lies left of a boundary at progress/max of that width. The setters only store
 * values and call invalidate. onDraw rebuilds the shared star path for each star and paints it in
 * layers.
 */
package com.dalvetro.jimmythinking.View.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars filled from the left by a progress out of getStarMaxProgress() (100). The filled
 * part is painted with a gradient from the start colour to the end colour; without a gradient it
 * uses the fill colour. Every star is outlined in the stroke colour.
 */
public class CBRatingBar extends View {
    private int starCount = 5;
    private float starMaxProgress = 100;
    private float starProgress = 0;
    private int starFillColor = Color.parseColor("#FDC001");
    private int starStrokeColor = Color.parseColor("#DB6811");
    private int startColor = 0;
    private int endColor = 0;
    /**
     * Becomes true once either gradient colour is set, and no setter shown turns it back off.
     */
    private boolean gradient = false;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Grey base painted under every star, so the unfilled part stays visible.
     */
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public CBRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.parseColor("#E5E5E5"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, scaled to the screen.
        strokePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setStarCount(int starCount) {
        // At least one star, so the per-star cell width in onDraw never divides by zero.
        this.starCount = Math.max(1, starCount);
        invalidate();
    }

    /** Progress out of getStarMaxProgress(); values outside 0..max (and NaN) are clamped. */
    public void setStarProgress(float progress) {
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        }
        starProgress = Math.min(progress, starMaxProgress);
        invalidate();
    }

    public float getStarMaxProgress() {
        return starMaxProgress;
    }

    public void setStartColor(int color) {
        startColor = color;
        gradient = true;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        gradient = true;
        invalidate();
    }

    public void setStarFillColor(int color) {
        starFillColor = color;
        invalidate();
    }

    public void setStarStrokeColor(int color) {
        starStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or when the padding uses all the space, there is nothing to draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Example: content 500 by 80 with 5 stars gives cell 100 and size 80, so each star sits 10
        // px in from its cell's sides. At progress 70 of 100, filledRight is 350, so stars 0 to 2
        // fill fully, star 3 (310 to 390) fills up to 350, and star 4 stays empty.
        float cell = width / starCount;
        float size = Math.min(cell, height);
        float top = getPaddingTop() + (height - size) / 2f;
        float filledRight = getPaddingLeft() + width * starProgress / starMaxProgress;

        if (gradient) {
            // The gradient runs over the whole content width rather than the filled part, so a
            // star's colour depends on its position, not on the progress.
            fillPaint.setShader(new LinearGradient(getPaddingLeft(), 0, getPaddingLeft() + width, 0,
                    startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
            fillPaint.setColor(starFillColor);
        }
        // With a gradient, the outline takes the end colour and starStrokeColor is ignored.
        strokePaint.setColor(gradient ? endColor : starStrokeColor);

        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * cell + (cell - size) / 2f;
            buildStar(left + size / 2f, top + size / 2f, size / 2f);
            // Order matters: grey base, then the clipped fill, then the outline drawn on top of
            // both.
            canvas.drawPath(star, emptyPaint);
            if (filledRight > left) {
                // Save and restore keep each star's clip from narrowing the drawing of the stars
                // after it.
                canvas.save();
                canvas.clipRect(left, top, Math.min(filledRight, left + size), top + size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(star, strokePaint);
        }
    }

    /** A five-pointed star centred on (cx, cy), its points on a circle of radius r. */
    private void buildStar(float cx, float cy, float r) {
        star.reset();
        // Inner corners sit at 0.4 of the outer radius.
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten corners 36 degrees apart, starting at -90 degrees so the first point is straight
            // up; even k are outer points and odd k are inner ones.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
