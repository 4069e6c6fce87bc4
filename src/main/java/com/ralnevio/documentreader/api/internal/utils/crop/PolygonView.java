package com.ralnevio.documentreader.api.internal.utils.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The manual crop frame of the reader: four corners the user drags, numbered 0 top-left, 1
 * top-right, 2 bottom-left and 3 bottom-right, joined by lines. Points are set in this view's
 * coordinates and read back in bitmap coordinates, through the bitmap-to-view scale.
 */
public class PolygonView extends FrameLayout {
    private final View[] corners = new View[4];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int handleSize;
    private float scaleX = 1;
    private float scaleY = 1;

    public PolygonView(Context context) {
        this(context, null);
    }

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (24 * density);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        for (int i = 0; i < corners.length; i++) {
            View corner = new View(context);
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.WHITE);
            corner.setBackground(dot);
            corner.setOnTouchListener(new DragListener());
            addView(corner, new LayoutParams(handleSize, handleSize));
            corners[i] = corner;
        }
        setWillNotDraw(false);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Places the corners at the given centres.
     */
    public void setPoints(Map<Integer, PointF> points) {
        for (int i = 0; i < corners.length; i++) {
            PointF point = points.get(i);
            if (point != null) {
                corners[i].setX(point.x - handleSize / 2f);
                corners[i].setY(point.y - handleSize / 2f);
            }
        }
        invalidate();
    }

    /**
     * The corner centres in bitmap coordinates.
     */
    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> points = new HashMap<>();
        for (int i = 0; i < corners.length; i++) {
            points.put(i, new PointF(centerX(corners[i]) * scaleX, centerY(corners[i]) * scaleY));
        }
        return points;
    }

    /**
     * Four points that, taken around the frame (0, 1, 3, 2), make a convex shape that does not
     * cross itself.
     */
    public boolean isValidShape(Map<Integer, PointF> points) {
        if (points == null || points.size() != 4) {
            return false;
        }
        int[] order = {0, 1, 3, 2};
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            PointF a = points.get(order[i]);
            PointF b = points.get(order[(i + 1) % 4]);
            PointF c = points.get(order[(i + 2) % 4]);
            if (a == null || b == null || c == null) {
                return false;
            }
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int turn = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (turn == 0 || (sign != 0 && turn != sign)) {
                return false;
            }
            sign = turn;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int[] order = {0, 1, 3, 2};
        for (int i = 0; i < 4; i++) {
            View from = corners[order[i]];
            View to = corners[order[(i + 1) % 4]];
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
    }

    private static float centerX(View view) {
        return view.getX() + view.getWidth() / 2f;
    }

    private static float centerY(View view) {
        return view.getY() + view.getHeight() / 2f;
    }

    /**
     * Moves a corner with the finger, keeping it inside this view.
     */
    private class DragListener implements OnTouchListener {
        private float offsetX;
        private float offsetY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View corner, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    offsetX = event.getRawX() - corner.getX();
                    offsetY = event.getRawY() - corner.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    corner.setX(Math.max(0, Math.min(getWidth() - corner.getWidth(), event.getRawX() - offsetX)));
                    corner.setY(Math.max(0, Math.min(getHeight() - corner.getHeight(), event.getRawY() - offsetY)));
                    invalidate();
                    return true;
                default:
                    return true;
            }
        }
    }
}
