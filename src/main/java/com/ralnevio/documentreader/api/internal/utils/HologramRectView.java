/*
 * Draws rounded rectangles for regions given as fractions of the view's size, with y measured up
 * from the bottom. setDocLivenessRects converts each region to pixels using the view's current
 * size and stores it with its own paint. onDraw draws every stored rectangle with a 10 dp corner
 * radius. When the list goes from empty to filled, the view fades in.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import docreader.json.RectF2;

import java.util.ArrayList;
import java.util.List;

public class HologramRectView extends View {

    protected List rects;
    private float roundRadius;
    private ValueAnimator animator;

    public HologramRectView(Context context) {
        super(context);
        updateRoundRadius();
    }

    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateRoundRadius();
    }

    public HologramRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateRoundRadius();
    }

    private void startFadeInAnimation() {
        // Animates the view's alpha from 0 to 1 over 250 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * Top is (1 - y) * height and bottom is top minus the scaled height, with each value truncated
     * to whole pixels. It uses the view's size at the time of the call, so before layout, when
     * width and height are 0, every rectangle collapses to a point.
     */
    private RectF toPixelRect(RectF2 rect) {
        int width = getWidth();
        int height = getHeight();
        float left = (int) (rect.x * width);
        int right = (int) (left + rect.width * width);
        float top = (int) ((1f - rect.y) * height);
        int bottom = (int) (top - rect.height * height);
        return new RectF(left, top, right, bottom);
    }

    @SuppressWarnings("deprecation")
    private float getRound() {
        // A 10 dp corner radius converted to pixels by the display density.
        return 10 * getResources().getDisplayMetrics().density;
    }

    protected void updateRoundRadius() {
        roundRadius = getRound();
    }

    /**
     * Cancels the held animator if it is running, then drops the reference.
     */
    public void cancelAnimation() {
        if (animator != null && animator.isRunning())
            animator.cancel();

        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rects == null || rects.size() == 0)
            return;

        for (Object o : rects) {
            RectPaint r = (RectPaint) o;
            // Every rect that has a paint is drawn.
            if (r != null && r.getPaint() != null)
                canvas.drawRoundRect(r.getRect(), roundRadius, roundRadius, r.getPaint());
        }
    }

    public void setDocLivenessRects(List<RectF2> list) {
        // A null or empty list is ignored, and the previous rectangles are kept.
        if (list == null || list.size() == 0)
            return;

        // The fade-in runs only when going from no rectangles to some.
        if (rects == null || rects.size() == 0)
            startFadeInAnimation();

        rects = new ArrayList();
        for (RectF2 r : list) {
            // Each rectangle gets a fresh default Paint, which fills in opaque black.
            rects.add(new RectPaint(toPixelRect(r), new Paint()));
        }
    }

    private static class RectPaint {
        private final RectF rect;
        private final Paint paint;

        public RectPaint(RectF rect, Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
