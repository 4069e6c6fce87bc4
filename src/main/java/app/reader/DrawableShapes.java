/*
 * Static helpers for a frame overlay: a shape (a full rounded rectangle or four corner brackets),
 * a size fitted into the available area, and a stroked, inset drawable for a shape. Size2 carries
 * the computed width and height.
 */
package app.reader;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public final class DrawableShapes {
    /**
     * Style 0 gives a rounded rectangle with every corner at radius, style 1 gives corner brackets
     * drawn as a path, and any other style gives null.
     */
    public static Shape createShape(int cornerStyle, float radius, int offset, int width, int height) {
        float[] corners = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        switch (cornerStyle) {
            case 0:
                // With a null inset the shape has no inner rectangle, so the third argument has no
                // effect.
                return new RoundRectShape(corners, null, corners);
            case 1:
                // Each corner is a quadratic curve of size radius with straight legs of length
                // offset; with radius 10 and offset 20 the top-left bracket runs from (0,30) to
                // (0,10), curves to (10,0), then goes on to (30,0).
                Path path = new Path();
                path.moveTo(0.0f, offset + radius);
                path.rLineTo(0.0f, -offset);
                path.quadTo(0.0f, 0.0f, radius, 0.0f);
                path.rLineTo(offset, 0.0f);
                path.moveTo(offset + radius, height);
                path.rLineTo(-offset, 0.0f);
                path.quadTo(0.0f, height, 0.0f, height - radius);
                path.rLineTo(0.0f, -offset);
                path.moveTo((width - offset) - radius, 0.0f);
                path.rLineTo(offset, 0.0f);
                path.quadTo(width, 0.0f, width, radius);
                path.rLineTo(0.0f, offset);
                path.moveTo((width - offset) - radius, height);
                path.rLineTo(offset, 0.0f);
                path.quadTo(width, height, width, height - radius);
                path.rLineTo(0.0f, -offset);
                return new PathShape(path, width, height);
            default:
                return null;
        }
    }

    /**
     * An unknown ID leaves the size at 0 by 0 before the stroke is subtracted, so the result can
     * be negative; a null ID throws from the string switch.
     */
    public static Size2 computeSize(String sizeID, int orientation, int aw, int ah, int w, int h, double ratio,
                                    double ar2, float stroke, int viewportPadding) {
        Size2 size = new Size2(0, 0);
        switch (sizeID) {
            case "id1":
            case "document":
                // Fits width first, then shrinks to the height limit while keeping the ratio: aw
                // 1080, w 1000, padding 20 and ratio 1.5 give 960 by 640, and a height limit of
                // 500 turns that into 750 by 500.
                if (orientation == 0) {
                    size.width = Math.min(aw, w) - (viewportPadding * 2);
                    size.height = (int) (size.width / ratio);
                    if (size.height > Math.min(ah, h)) {
                        size.height = Math.min(ah, h);
                        size.width = (int) (size.height * ratio);
                    }
                } else {
                    // Here w and h swap roles, fitting starts from height using ar2, and no
                    // padding is taken off.
                    size.height = Math.min(ah, w);
                    size.width = (int) (size.height * ar2);
                    if (size.width > Math.min(aw, h)) {
                        size.width = Math.min(aw, h);
                        size.height = (int) (size.width / ar2);
                    }
                }
                break;
            case "none":
            case "max":
                if (orientation == 0) {
                    size.width = Math.min(aw, w);
                    size.height = Math.min(ah, h);
                } else {
                    size.width = Math.min(aw, h);
                    size.height = Math.min(ah, w);
                }
                break;
        }
        // The compound assignment truncates back to int, so a width of 750 with stroke 1.25
        // becomes 747.
        size.width -= (float) (stroke * 2);
        size.height -= (float) (stroke * 2);
        return size;
    }

    public static LayerDrawable createStrokeDrawable(Shape shape, Paint.Cap stroke, int color, int width) {
        ShapeDrawable strokeDrawable = new ShapeDrawable(shape);
        Paint strokePaint = strokeDrawable.getPaint();
        if (stroke != null) {
            strokePaint.setStrokeCap(stroke);
        }
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        LayerDrawable stroked = new LayerDrawable(new Drawable[]{strokeDrawable});
        // A stroke is centred on the outline, so an inset of half its width keeps the outer half
        // inside the bounds; integer division makes a width of 5 inset by 2.
        int insets = width / 2;
        stroked.setLayerInset(0, insets, insets, insets, insets);
        return stroked;
    }

    public static final class Size2 {
        private int width;
        private int height;

        public Size2(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }
}
