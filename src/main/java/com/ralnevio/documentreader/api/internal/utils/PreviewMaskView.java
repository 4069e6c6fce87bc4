/*
 * Dims everything outside a rounded rectangle with black at a set alpha. setRadius must come
 * before setRect, which builds an inverse-filled path; onDraw clips to that path before painting
 * the dim colour. Until a path exists, nothing is drawn.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {
    private final Paint maskPaint = new Paint();
    private Path maskPath;
    private int backgroundMaskAlpha;
    /**
     * Corner radii as eight values, an x and y pair per corner, in the form Path.addRoundRect
     * expects.
     */
    private float[] radii;

    public PreviewMaskView(Context context) {
        super(context);
    }

    public PreviewMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskPath == null) return;

        canvas.drawPath(maskPath, maskPaint);

        canvas.clipPath(maskPath);
        canvas.drawColor(Color.argb(backgroundMaskAlpha, 0, 0, 0));
    }

    public void setBackgroundMaskAlpha(int backgroundMaskAlpha) {
        this.backgroundMaskAlpha = backgroundMaskAlpha;
    }

    public void setRadius(float[] radii) {
        this.radii = radii;
    }

    public void setRect(Rect rect) {
        // A null rect, or radii not yet set, leaves the previous path in place.
        if (rect != null && radii != null) {
            maskPath = new Path();
            maskPaint.setColor(Color.TRANSPARENT);
            // Inverse even-odd filling makes the path cover the area outside the rectangle, which
            // is where the dim colour lands.
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            maskPath.addRoundRect(new RectF(rect), radii, Path.Direction.CW);
        }
    }

}
