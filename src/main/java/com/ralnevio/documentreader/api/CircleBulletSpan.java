package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Span which draws a circle at the start of the text block it is attached to.
 *
 */
class CircleBulletSpan implements LeadingMarginSpan {

    /**
     * Shared by all instances and built once, from the radius of the first span drawn
     * hardware-accelerated; later spans with other radii reuse that size.
     */
    private static Path sCirclePath;

    private final int mGapWidth;
    private final int mBulletRadius;
    private final boolean mWantColor;
    private final int mColor;


    /**
     * Creates a bullet leading margin span with default gap of 2px, bullet radius of 4px, and the
     * color determined at draw time.
     */
    public CircleBulletSpan() {
        mGapWidth = 2;
        mBulletRadius = 4;
        mWantColor = false;
        mColor = 0;
    }

    /**
     * Creates a bullet leading margin span with the specified gap width, bullet radius of 4px, and
     * the color determined at draw time.
     */
    public CircleBulletSpan(int gapWidth) {
        mGapWidth = gapWidth;
        mBulletRadius = 4;
        mWantColor = false;
        mColor = 0;
    }

    /**
     * Creates a bullet leading margin span with the specified bullet radius and gap width, and
     * the color determined at draw time.
     */
    public CircleBulletSpan(int bulletRadius, int gapWidth) {
        mGapWidth = gapWidth;
        mBulletRadius = bulletRadius;
        mWantColor = false;
        mColor = 0;
    }


    /**
     * Creates a bullet leading margin span with the specified bullet radius, gap width, and color.
     */
    public CircleBulletSpan(int bulletRadius, int gapWidth, int color) {
        mGapWidth = gapWidth;
        mBulletRadius = bulletRadius;
        mWantColor = true;
        mColor = color;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Reserves the bullet diameter plus the gap. For example, radius 4 and gap 2 give 10 px.
        return 2 * mBulletRadius + mGapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Draws only on the line where the span starts, so wrapped lines of the same paragraph get
        // no bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldColor = 0;
            if (mWantColor) {
                oldColor = p.getColor();
                p.setColor(mColor);
            }

            p.setStyle(Paint.Style.FILL);

            // The hardware path draws a cached path scaled 1.2 times, so bullets differ slightly
            // in size between hardware and software canvases.
            if (c.isHardwareAccelerated()) {
                if (sCirclePath == null) {
                    sCirclePath = new Path();
                    sCirclePath.addCircle(0.0f, 0.0f, 1.2f * mBulletRadius, Path.Direction.CW);
                }

                c.save();
                c.translate(x + dir * (1.2f * mBulletRadius + 1), (top + bottom) / 2.0f);
                c.drawPath(sCirclePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * (mBulletRadius + 1), (top + bottom) / 2.0f, mBulletRadius, p);
            }

            // Restores the caller's paint colour and style, because the Paint is shared with the
            // rest of the text layout.
            if (mWantColor) {
                p.setColor(oldColor);
            }

            p.setStyle(style);
        }
    }
}
