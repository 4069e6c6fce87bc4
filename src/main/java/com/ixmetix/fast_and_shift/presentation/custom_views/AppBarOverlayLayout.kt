package com.ixmetix.fast_and_shift.presentation.custom_views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.util.AttributeSet
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.withClip
import com.ixmetix.fast_and_shift.DimenIds
import com.ixmetix.fast_and_shift.ResourceIds

/**
 * Базовый класс для Layout, наложенных поверх AppBarLayout/Toolbar.
 *
 * Обрезка строится через addRect(весь view) + op(DIFFERENCE, cropPath).
 *
 * updateOverlayPosition() — выставляет Y toolbar по положению AppBarLayout на экране
 * (вызывается Choreographer каждый кадр через frameCallback).
 */
abstract class AppBarOverlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    // ── Контракт наследников ───────────────────────────────────────────────────

    /**
     * Заполняет [cropPath] — фигуру которая ВЫРЕЗАЕТСЯ из прямоугольника
     * (через DIFFERENCE). Вызывается в onLayout после addRect(0, 0, right, bottom).
     *
     * @param x      x левого края этого view относительно родителя
     * @param y      y верхнего края этого view относительно родителя
     * @param right  x правого края относительно родителя
     * @param bottom y нижнего края относительно родителя
     */
    abstract fun updateCropArea(x: Int, y: Int, right: Int, bottom: Int)

    // ── Поля ──────────────────────────────────────────────────────────────────

    private val locationOnScreen = IntArray(2)
    private val clipPath         = Path()
    protected val cropPath       = Path()   // фигура вырезки — заполняется в updateCropArea
    private var appBarView: View? = null
    private var toolbarView: View? = null

    /**
     * Both values are fixed when the view is created; fixedHeight is their sum truncated to an
     * Int.
     */
    protected val appBarBottom: Float = resources.getDimension(DimenIds.appBarBottom)

    private val fixedHeight: Int =
        (appBarBottom + resources.getDimension(DimenIds.appBarOverlayHeight)).toInt()

    /**
     * The activity is looked up on first use, in onAttachedToWindow.
     */
    private val activityLazy = lazy { findActivity(context) }
    val region = Region()

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    private fun updateOverlayPosition() {

        // Does nothing until onAttachedToWindow has found an app bar.
        val appBar = appBarView ?: return

        appBar.getLocationOnScreen(locationOnScreen)

        // Puts the toolbar at the app bar's screen Y, so it tracks the app bar as it scrolls.
        toolbarView?.y = locationOnScreen[1].toFloat()
    }

    private val activity get() = activityLazy.value

    // The callback posts itself again every frame while the view is attached to a window.
    private val frameCallback = object : Choreographer.FrameCallback {
            override fun doFrame(l: Long) {
                updateOverlayPosition()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }

    // ── Рисование ─────────────────────────────────────────────────────────────

    /**
     * addRect(весь view) минус cropPath.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.withClip(clipPath) { super.dispatchDraw(this) }
    }

    /**
     * Касания вне clipPath не обрабатываются.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // The region is rebuilt on every touch event from the current clip, bounded by the view
        // size.
        region.setPath(clipPath, Region(0, 0, width, height))

        // Touches outside the clipped shape return false, so views underneath can receive them.
        if (!region.contains(event.x.toInt(), event.y.toInt())) return false

        return super.dispatchTouchEvent(event)
    }

    // ── Размеры ───────────────────────────────────────────────────────────────

    override fun onAttachedToWindow() {

        super.onAttachedToWindow()

        appBarView = activity?.findViewById(ResourceIds.appBar)
        toolbarView = activity?.findViewById(ResourceIds.toolbar)

        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    override fun onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the height is fixed; the width is passed through as the raw spec, mode bits
        // included.
        setMeasuredDimension(widthMeasureSpec, fixedHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        super.onLayout(changed, l, t, r, b)

        clipPath.reset()
        // The rectangle uses r and b, which are in parent coordinates, so it is larger than the
        // view whenever l or t is not 0.
        clipPath.addRect(0f, 0f, r.toFloat(), b.toFloat(), Path.Direction.CW)

        // Subclasses fill cropPath here, after the rectangle is added and before it is subtracted.
        updateCropArea(l, t, r, b)

        clipPath.op(clipPath, cropPath, Path.Op.DIFFERENCE)
    }

    // ── Вспомогательные методы ────────────────────────────────────────────────

    companion object {

        /**
         * Unwraps ContextWrapper layers until an Activity turns up; returns null if none is found.
         */
        private fun findActivity(context: Context) = generateSequence(context) { ctx ->

            (ctx as? ContextWrapper)?.baseContext

        }.filter { it is Activity }.firstOrNull() as? Activity
    }
}
