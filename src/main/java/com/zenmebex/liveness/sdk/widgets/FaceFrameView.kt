/*
 * Draws a full-size tinted overlay with a frame-shaped hole cut into it, an optional one-sided
 * gradient inside the hole, and an outline around it. onSizeChanged turns the view size,
 * relativeWidth and the frame style into frameRect and framePath. onDraw, the stroke scale matrix
 * and the gradient shader all read those two, so they must be rebuilt whenever the size or
 * relativeWidth changes. Callers drive the view through setFaceFitted for the outline color,
 * setGradientOrientation for the gradient edge and triggerFlash for a brief green fill, and each
 * of these invalidates the view.
 */
package com.zenmebex.liveness.sdk.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.core.graphics.withMatrix

import com.zenmebex.internal.dpToPx
import com.zenmebex.liveness.sdk.core.LivenessSdk

import customization.FrameShape
import customization.FrameStyle
import customization.GradientOrientation
import customization.GradientStyle
import customization.UiCustomization

import kotlin.math.roundToInt

class FaceFrameView : View {

    /**
     * Set to the whole view only when layout runs with a non-null relativeWidth; both the
     * background fill and the flash fill are drawn into it.
     */
    private val clipRect: RectF = RectF()
    val frameRect: RectF = RectF()
    private val framePath: Path = Path()

    private var scaleMatrix: Matrix = Matrix()
    private var clearPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    var backgroundPaint: Paint
    private val flashPaint: Paint
    val strokePaint: Paint
    private val gradientPaint: Paint

    /**
     * Frame width as a fraction of fullHeight; while it is null, onSizeChanged leaves clipRect and
     * frameRect unchanged.
     */
    private var relativeWidth: Float? = null
    private var heightRatio: Float = 0.75f
    private var faceFitted = false

    private val frameStyle: FrameStyle = LivenessSdk.settings.getCustomization().frame
    private val gradientStyle: GradientStyle = LivenessSdk.settings.getCustomization().gradient
    private var gradientOrientation: GradientOrientation? = null
    /**
     * Forces setGradientOrientation to rebuild the shader even when the orientation is the same,
     * which is needed after frameRect has moved.
     */
    private var rebuildGradient = false

    internal var faceRect: RectF? = null

    internal var debugVisualization: Boolean = false

    constructor(context: Context) : super(context, null) {
        setWillNotDraw(false)
        // A hardware layer gives the view its own buffer, so the CLEAR path in onDraw erases only
        // this view's fill and lets the content beneath show through the hole.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private var flashing = false

    private fun setFlash(yes: Boolean) {
        flashing = yes
        invalidate()
    }

    /**
     * Shows the green fill for 150 ms; each call posts its own reset on the main looper.
     */
    fun triggerFlash() {
        setFlash(true)
        Handler(Looper.getMainLooper()).postDelayed({
            setFlash(false)
            invalidate()
        }, 150L)
    }

    init {
        flashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GREEN
        }
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            val bgType = LivenessSdk.settings.getCustomization().background
            style = Paint.Style.FILL
            color = bgType.color.resolveColor(context, bgType.opacity)
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dpToPx(frameStyle.strokeWidth.toFloat(), context)
            color = frameStyle.color.resolveColor(context, frameStyle.opacity)
        }
        gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
        }
    }

    fun refreshBackgroundColor(context: Context) {
        // Reads a newly built UiCustomization, as the light-theme caller wants, with its opacity.
        val bgType = UiCustomization().background
        backgroundPaint.color = bgType.color.resolveColor(context, bgType.opacity)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While flashing, the green fill replaces the background, hole, gradient and outline.
        if (flashing) {
            canvas.drawRect(clipRect, flashPaint)
            return
        }

        canvas.drawRect(clipRect, backgroundPaint)

        // Erases the frame shape from the background just drawn, so the gradient below is painted
        // into a transparent hole.
        canvas.drawPath(framePath, clearPaint)

        // Gradient layer
        canvas.drawPath(framePath, gradientPaint)

        // Stroke, with scale applied
        val matrix = scaleMatrix
        // The matrix enlarges only the outline, so it sits just outside the cleared hole.
        canvas.withMatrix(matrix) {
            canvas.drawPath(framePath, strokePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Here scale is 1.5 times the padding in pixels, and dividing it by the frame size widens
        // the outline by about 0.75 padding per side. For example, an 800 px frame with scale 30
        // gives a factor of 1.0375, which is 830 px, or 15 px more on each side.
        val scale = 1.5f * dpToPx(frameStyle.strokePadding, context)
        relativeWidth?.let {
            val fullHeight = height * heightRatio
            val verticalPadding = (fullHeight - width) / 2
            // The frame edge is relativeWidth of fullHeight, capped at 0.9 of the width once it
            // reaches 95% of the width. For example, width 1000 and height 2000 give fullHeight
            // 1500, and relativeWidth 0.5 gives 750 < 950, so radiusX is 375.
            val edge = relativeWidth?.times(fullHeight)?.takeIf { it < 0.95f * width } ?: 0.9f * width
            val radiusX = edge.div(2f).roundToInt()
            val radiusY = radiusX.times(frameStyle.shape.aspectRatio).roundToInt()
            // This reduces to width / 2: 1500 / 2 − 250 = 500. With aspectRatio 1 and
            // verticalPosition 50, centerY is (2000 − 750) × 0.5 + 375 = 1000.
            val centerX = fullHeight.div(2f).minus(verticalPadding).roundToInt()
            // The vertical position is a percentage of the height left free by the frame
            val centerY = height.minus(2 * radiusY).times((frameStyle.verticalPosition.toFloat() / 100)).plus(radiusY).toInt()
            clipRect.set(0f, 0f, w.toFloat(), h.toFloat())
            frameRect.set(
                centerX - radiusX - strokePaint.strokeWidth,
                centerY - radiusY - strokePaint.strokeWidth,
                centerX + radiusX + strokePaint.strokeWidth,
                centerY + radiusY + strokePaint.strokeWidth,
            )
        }
        // With zero stroke width the path is scaled down to a point, so no outline is drawn.
        if (frameStyle.strokeWidth == 0) {
            scaleMatrix.setScale(0f, 0f)
        } else {
            // Enlarge the stroke around the frame center by the configured padding
            scaleMatrix.setScale(
                1f + scale / frameRect.width(), 1f + scale / frameRect.height(),
                frameRect.centerX(), frameRect.centerY(),
            )
        }
        // Circles and ovals fill frameRect as an oval; squares and rectangles use a rounded
        // rectangle with the shape's corner radius.
        framePath.reset()
        when (frameStyle.shape) {
            is FrameShape.Oval, is FrameShape.Circle -> framePath.addOval(
                frameRect, Path.Direction.CW,
            )
            is FrameShape.Square, is FrameShape.Rectangle -> frameStyle.shape.cornerRadius.let { cornerRadius ->
                framePath.addRoundRect(
                    frameRect, cornerRadius, cornerRadius, Path.Direction.CW,
                )
            }
        }
        // The shader's coordinates come from frameRect, so a gradient that is already set is
        // rebuilt at the new position; no gradient is created here if none was set.
        if (gradientPaint.shader != null) {
            rebuildGradient = true
            setGradientOrientation(gradientOrientation)
        }
    }

    fun getFaceFitted() = faceFitted

    fun setFaceFitted(isFitted: Boolean) {
        if (isFitted != faceFitted) {
            // The stroke is recolored only when the fitted state actually changes.
            strokePaint.color = (if (isFitted) frameStyle.fittedColor else frameStyle.color)
                .resolveColor(context, frameStyle.opacity)
            invalidate()
        }
        faceFitted = isFitted
    }

    internal fun setRelativeWidth(relativeWidth: Float?) {
        if (relativeWidth != this.relativeWidth) {
            this.relativeWidth = relativeWidth
            // Reruns layout at the current size, because relativeWidth takes effect only inside
            // onSizeChanged.
            onSizeChanged(width, height, width, height)
            invalidate()
        }
    }

    internal fun getRelativeWidth() = relativeWidth

    fun setGradientOrientation(orientation: GradientOrientation?) {
        if (gradientOrientation != orientation || rebuildGradient) {
            rebuildGradient = false
            val colsArr = intArrayOf(
                gradientStyle.color.resolveColor(context, gradientStyle.opacity),
                Color.TRANSPARENT,
            )
            // The reset clears the previous shader and color, so the paint carries only the new
            // gradient.
            gradientPaint.reset()
            // The gradient fades out over 30% of the frame, starting at the chosen edge
            gradientPaint.shader = when (orientation) {
                // LEFT and RIGHT fade inward from the named side, and BOTTOM fades upward. Any
                // other value, null included, fades down from the top edge. CLAMP keeps the solid
                // color before the start point and leaves the hole transparent past 30%.
                GradientOrientation.LEFT -> LinearGradient(
                    frameRect.left, 0f,
                    frameRect.left + frameRect.width() * 0.3f, 0f,
                    colsArr, null, Shader.TileMode.CLAMP
                )
                GradientOrientation.RIGHT -> LinearGradient(
                    frameRect.right, 0f,
                    frameRect.right - frameRect.width() * 0.3f, 0f,
                    colsArr, null, Shader.TileMode.CLAMP
                )
                GradientOrientation.BOTTOM -> LinearGradient(
                    0f, frameRect.bottom,
                    0f, frameRect.bottom - frameRect.height() * 0.3f,
                    colsArr, null, Shader.TileMode.CLAMP
                )
                else -> LinearGradient(
                    0f, frameRect.top,
                    0f, frameRect.top + frameRect.height() * 0.3f,
                    colsArr, null, Shader.TileMode.CLAMP
                )
            }
            invalidate()
        }
        // The orientation is stored even when nothing was rebuilt, so onSizeChanged can reuse it
        // later.
        gradientOrientation = orientation
    }

    fun getGradientOrientation() = gradientOrientation

    companion object
}
