/*
 * Draws the document capture frame over the camera preview: a rounded rectangle or four corner
 * marks in the stroke colour, an optional custom drawable and logo inside it, and a translucent
 * black mask over everything outside it. Callers set the style through the setters and then call
 * updateFrame with the frame's outer box, which recomputes the frame and its clipping rectangle
 * and redraws. With the pause flag, the stroke turns transparent after fadeAfter milliseconds. The
 * orientation field turns the drawable and logo by OrientationUtils.getRotationAngle.
 */
package com.ralnevio.documentreader.api.internal.utils;

import app.camera.DimenResIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.StringIds;

import orientation.OrientationUtils;

@SuppressWarnings("WeakerAccess")
public class DrawRectangleView extends View {
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * Main-looper handler, so the fade runnable posted by updateFrame runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Outer edge of the frame's stroke; the mask leaves this area undimmed. It stays empty until
     * the first updateFrame, so the mask then covers the whole view.
     */
    private Rect clippingRect;
    private RectF clippingRectF;
    private Path framePath = new Path();
    /**
     * Shape 0 draws a full rounded rectangle; shape 1 draws only corner marks; any other value
     * draws no outline, but the mask is still drawn.
     */
    private int shapeType;
    private int drawingColor = Color.WHITE;
    private int cameraFrameLineLength;
    private float cornerRadius;
    private int strokeWidth = 10;
    private int edgeInset;
    private int fadeAfter;
    /**
     * After this runs, the stroke stays transparent until setDrawingColor is called again.
     */
    private Runnable clearColorRunnable = new Runnable() {
        @Override
        public void run() {
            setDrawingColor(Color.TRANSPARENT);
            invalidate();
        }
    };
    private double framePositionMultiplier;
    private double docFrameRatio;
    private int frameWidthOffset;
    private int frameLeft, frameTop, frameWidth, frameHeight;
    private Drawable customDrawable;
    /**
     * Value 0 is the default placement; 1 and 2 swap the drawable's sides and move the logo to
     * another corner before rotating.
     */
    private int orientation = 0;
    /**
     * Alpha 0..255 of the black mask drawn outside the frame.
     */
    private int maskAlpha;
    private boolean showLogo;


    /**
     * Both setAlpha overloads set only the mask alpha; this one takes 0..255 directly.
     */
    public void setAlpha(final int value) {
        this.maskAlpha = value;
    }

    @Override
    public void setAlpha(final float value) {
        // Maps 0..1 to 0..255 with truncation, so 0.5 gives 127; because this overrides
        // View.setAlpha, the view's own alpha is not changed.
        maskAlpha = (int) (value * 255.0f);
    }


    public DrawRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.TRANSPARENT);

        shapeType = 0;
        // Corner mark legs default to the marginLarge dimension, and the logo inset defaults to
        // paddingSmall.
        cameraFrameLineLength = (int) context.getResources().getDimension(DimenResIds.marginLarge);
        edgeInset = (int) context.getResources().getDimension(DimenResIds.paddingSmall);
        clippingRect = new Rect();
        clippingRectF = new RectF(clippingRect);

        setCornerRadius(10);
    }

    /**
     * Builds four L-shaped open subpaths, one per corner, with each leg edgeLength long; a moveTo
     * before each corner keeps them unconnected. onDraw uses this when the corner radius is not
     * positive.
     */
    private Path createCornerPath(int left, int top, int right, int bottom, int edgeLength) {
        Path path = new Path();

        // top left
        path.moveTo(left, top + edgeLength);
        path.lineTo(left, top);
        path.lineTo(left + edgeLength, top);

        // top right
        path.moveTo(right - edgeLength, top);
        path.lineTo(right, top);
        path.lineTo(right, top + edgeLength);

        // bottom left
        path.moveTo(left, bottom - edgeLength);
        path.lineTo(left, bottom);
        path.lineTo(left + edgeLength, bottom);

        // bottom right
        path.moveTo(right - edgeLength, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - edgeLength);

        return path;
    }

    /**
     * Fits the drawable inside the frame, keeping the aspect ratio of its minimum size, centres
     * it, and draws it rotated about (frameWidth/2, frameHeight/2). Example for orientation 0 with
     * an 800x400 frame and a 100x100 drawable: k is 2 and kDrawable is 1, so h is 400 and w is
     * 400, and the left bound is 200 + frameLeft.
     */
    private void drawCustomDrawable(Canvas canvas) {
        if (canvas == null || customDrawable == null) return;
        try {
            double k;
            // For orientations 1 and 2 the frame ratio is taken with its sides swapped, since the
            // drawable will be drawn turned.
            if (orientation == 1 || orientation == 2)
                k = (double) frameHeight / frameWidth;
            else k = (double) frameWidth / frameHeight;
            double kDrawable = (double) customDrawable.getMinimumWidth() / customDrawable.getMinimumHeight();
            int w, h;
            if (k > kDrawable) {
                if (orientation == 1 || orientation == 2) {
                    w = frameWidth;
                    h = (int) (frameWidth * kDrawable);
                } else {
                    h = frameHeight;
                    w = (int) (frameHeight * kDrawable);
                }
            } else {
                if (orientation == 1 || orientation == 2) {
                    h = frameHeight;
                    w = (int) (frameHeight / kDrawable);
                } else {
                    w = frameWidth;
                    h = (int) (frameWidth / kDrawable);
                }
            }

            // For orientations 1 and 2, w and h are laid out swapped and offset by frameTop and
            // frameLeft with mixed signs; these bounds are in canvas space before the rotation
            // below is applied.
            switch (orientation) {
                case 1:
                    customDrawable.setBounds(
                            (frameWidth - h) / 2 + frameTop,
                            (frameHeight - w) / 2 - frameLeft,
                            (frameWidth - h) / 2 + frameTop + h,
                            (frameHeight - w) / 2 + w - frameLeft
                    );
                    break;
                case 2:
                    customDrawable.setBounds(
                            (frameWidth - h) / 2 - frameTop,
                            (frameHeight - w) / 2 + frameLeft,
                            (frameWidth - h) / 2 - frameTop + h,
                            (frameHeight - w) / 2 + w + frameLeft
                    );
                    break;
                default:
                    customDrawable.setBounds(
                            (frameWidth - w) / 2 + frameLeft,
                            (frameHeight - h) / 2 + frameTop,
                            frameLeft + (frameWidth - w) / 2 + w,
                            frameTop + (frameHeight - h) / 2 + h
                    );
            }

            canvas.save();
            canvas.rotate(OrientationUtils.getRotationAngle(orientation), frameWidth / 2, frameHeight / 2);
            customDrawable.draw(canvas);
            canvas.restore();
        } catch (Exception exception) {
            // Any exception while fitting or drawing is logged as severe, and the drawable is
            // skipped for this draw.
            DocumentReaderManager.getInstance().logger.severeException(exception);
        }
    }

    /**
     * Inflates the layout StringIds.cancelMessage on every draw while showLogo is set, lays it out
     * at its measured size, and draws it inside the frame, inset by edgeInset, the stroke width
     * and half the corner radius.
     */
    private void drawLogo(Canvas canvas) {
        if (canvas == null || !showLogo) return;
        final View logoView = LayoutInflater.from(getContext()).inflate(StringIds.cancelMessage, null);
        logoView.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
        logoView.layout(0, 0, logoView.getMeasuredWidth(), logoView.getMeasuredHeight());

        canvas.save();

        // Orientation 1 places the logo near the bottom-left corner, 2 near the top-right, and the
        // default near the bottom-right. The rotated cases use the measured height along x and the
        // width along y because the canvas then turns about the translated origin.
        switch (orientation) {
            case 1:
                canvas.translate(
                        frameLeft + logoView.getMeasuredHeight() + edgeInset + strokeWidth,
                        frameTop + frameHeight - logoView.getMeasuredWidth() - edgeInset - cornerRadius / 2 - strokeWidth
                );
                break;
            case 2:
                canvas.translate(
                        frameLeft + frameWidth - logoView.getMeasuredHeight() - edgeInset - strokeWidth,
                        frameTop + logoView.getMeasuredWidth() + edgeInset + cornerRadius / 2 + strokeWidth
                );
                break;
            default:
                canvas.translate(
                        frameLeft + frameWidth - logoView.getMeasuredWidth() - edgeInset - cornerRadius / 2 - strokeWidth,
                        frameTop + frameHeight - logoView.getMeasuredHeight() - edgeInset - strokeWidth
                );
        }

        canvas.rotate(OrientationUtils.getRotationAngle(orientation));

        logoView.draw(canvas);
        canvas.restore();
    }

    /**
     * Shrinks the given outer box by paddingMedium on each side and by part of the stroke. Example
     * with stroke 10, padding 16 and box (0, 0, 300, 200): frameLeft is 21, frameTop is 21,
     * frameWidth is 258 and frameHeight is 163.
     */
    public void updateFrame(int x, int y, int width, int height, boolean isWithPauseInMs) {
        float padding = getResources().getDimension(DimenResIds.paddingMedium);
        frameLeft = (int) (x + strokeWidth / 2 + padding);
        frameTop = (int) (y + strokeWidth / 2 + padding);
        frameWidth = (int) (width - strokeWidth - 2 * padding);
        frameHeight = (int) (height - strokeWidth / 2 - 2 * padding);
        // Grows the frame by half the stroke on each side so it covers the stroke's outer edge; in
        // the example above this gives (16, 16, 284, 189).
        clippingRect = new Rect(frameLeft - strokeWidth / 2, frameTop - strokeWidth / 2, frameLeft + frameWidth + strokeWidth / 2, frameTop + frameHeight + strokeWidth / 2);
        clippingRectF = new RectF(clippingRect);

        // A pending fade is cancelled first, so only the latest call decides whether and when the
        // stroke fades.
        handler.removeCallbacks(clearColorRunnable);

        if (isWithPauseInMs)
            handler.postDelayed(clearColorRunnable, fadeAfter);

        invalidate();
    }

    /**
     * Returns the live field; updateFrame replaces the object instead of changing it, so a
     * rectangle held by a caller keeps the old values.
     */
    public Rect getClippingRect() {
        return clippingRect;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colour and width are reapplied on each draw, so setter changes show on the next
        // invalidate.
        strokePaint.setColor(drawingColor);
        strokePaint.setStrokeWidth(strokeWidth);

        if (canvas == null) {
            return;
        }

        drawCustomDrawable(canvas);
        drawLogo(canvas);

        framePath.reset();
        int left = frameLeft;
        int top = frameTop;

        switch (shapeType) {
            case 1:
                if (cameraFrameLineLength > 0) {
                    int right = left + frameWidth;
                    int bottom = top + frameHeight;
                    // Each rounded corner is an arc of cornerRadius plus two straight legs running
                    // from the arc's end out to cameraFrameLineLength; when the line length is not
                    // longer than the radius, only the arcs are drawn.
                    if (cornerRadius > 0) {
                        if (cameraFrameLineLength > cornerRadius) {
                            canvas.drawLine(left + cornerRadius, top, left + cameraFrameLineLength, top, strokePaint);
                            canvas.drawLine(left, top + cornerRadius, left, top + cameraFrameLineLength, strokePaint);

                            canvas.drawLine(left + cornerRadius, bottom, left + cameraFrameLineLength, bottom, strokePaint);
                            canvas.drawLine(left, bottom - cornerRadius, left, bottom - cameraFrameLineLength, strokePaint);

                            canvas.drawLine(right - cameraFrameLineLength, top, right - cornerRadius, top, strokePaint);
                            canvas.drawLine(right, top + cornerRadius, right, top + cameraFrameLineLength, strokePaint);

                            canvas.drawLine(right - cameraFrameLineLength, bottom, right - cornerRadius, bottom, strokePaint);
                            canvas.drawLine(right, bottom - cameraFrameLineLength, right, bottom - cornerRadius, strokePaint);
                        }

                        // Start angles 180, 90, 270 and 0, each sweeping 90 degrees, give the
                        // top-left, bottom-left, top-right and bottom-right arcs.
                        canvas.drawArc(left, top, left + cornerRadius * 2, top + cornerRadius * 2, 180, 90, false, strokePaint);
                        canvas.drawArc(left, bottom - cornerRadius * 2, left + cornerRadius * 2, bottom, 90, 90, false, strokePaint);
                        canvas.drawArc(right - cornerRadius * 2, top, right, top + cornerRadius * 2, 270, 90, false, strokePaint);
                        canvas.drawArc(right - cornerRadius * 2, bottom - cornerRadius * 2, right, bottom, 0, 90, false, strokePaint);

                    } else
                        canvas.drawPath(createCornerPath(left, top, left + frameWidth, top + frameHeight, cameraFrameLineLength), strokePaint);
                }
                break;
            case 0:
                canvas.drawRoundRect(left, top, left + frameWidth, top + frameHeight, cornerRadius, cornerRadius, strokePaint);
                break;
        }

        // Radius of the mask cutout, grown by half the stroke so it follows the stroke's outer
        // edge. Example with stroke 10 and radius 10: 10/10/2 is 0.5 in float arithmetic, so the
        // cutout radius is 1.5 * 10 = 15.
        float cutRadius = Math.max((1 + strokeWidth / cornerRadius / 2) * cornerRadius, cornerRadius);

        framePath.addRoundRect(clippingRectF,
                cutRadius, cutRadius,
                Path.Direction.CW);
        // With the inverse fill type, the path covers everything outside the rounded clipping
        // rectangle.
        framePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

        canvas.drawPath(framePath, fillPaint);
        // Clipping to the inverse path confines drawColor to the area outside the cutout, so the
        // frame interior stays undimmed.
        canvas.clipPath(framePath);
        canvas.drawColor(Color.argb(maskAlpha, 0, 0, 0));
    }

    /**
     * None of these setters calls invalidate; their values show on the next draw, for example
     * after updateFrame.
     */
    public void setCameraFrameLineCap(Paint.Cap cap) {
        strokePaint.setStrokeCap(cap);
    }

    public void setCameraFrameLineLength(int cameraFrameLineLength) {
        this.cameraFrameLineLength = cameraFrameLineLength;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCustomDrawable(Drawable customDrawable) {
        this.customDrawable = customDrawable;
    }

    public void setDocFrameRatio(double docFrameRatio) {
        this.docFrameRatio = docFrameRatio;
    }

    public void setDrawingColor(int color) {
        this.drawingColor = color;
    }

    /**
     * Delay in milliseconds before updateFrame's pause option makes the stroke transparent.
     */
    public void setFadeAfter(int fadeAfter) {
        this.fadeAfter = fadeAfter;
    }

    public void setFramePositionMultiplier(double framePositionMultiplier) {
        this.framePositionMultiplier = framePositionMultiplier;
    }

    public void setFrameWidthOffset(int frameWidthOffset) {
        this.frameWidthOffset = frameWidthOffset;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
