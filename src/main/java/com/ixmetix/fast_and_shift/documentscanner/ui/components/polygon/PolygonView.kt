package com.ixmetix.fast_and_shift.documentscanner.ui.components.polygon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.widget.FrameLayout
import app.scanner.view.DraggablePointView

/**
 * The crop frame over a scanned image: four draggable corners, numbered 0 top-left, 1 top-right,
 * 2 bottom-right and 3 bottom-left, joined by lines. A point is the top-left of its corner handle,
 * in this view's coordinates.
 */
class PolygonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        isAntiAlias = true
    }

    private val handleSize = (24 * resources.displayMetrics.density).toInt()

    private val corners: List<DraggablePointView> = List(4) {
        DraggablePointView(context, this, call = { invalidate() }).also { corner ->
            corner.setImageDrawable(ShapeDrawable(OvalShape()).apply { paint.color = Color.WHITE })
            addView(corner, LayoutParams(handleSize, handleSize))
        }
    }

    init {
        // Lines are drawn over the children in dispatchDraw.
        setWillNotDraw(false)
    }

    var points: Map<Int, PointF>
        get() = corners.withIndex().associate { (index, corner) -> index to PointF(corner.x, corner.y) }
        set(value) {
            value.forEach { (index, point) ->
                corners.getOrNull(index)?.let {
                    it.x = point.x
                    it.y = point.y
                }
            }
            invalidate()
        }

    /**
     * The detected corners as numbered points; when detection did not give four, the frame falls
     * back to the corners of the bitmap.
     */
    fun mapPoints(bitmap: Bitmap, detected: List<PointF>): Map<Int, PointF> {
        val ordered = if (detected.size == 4) {
            detected
        } else {
            val right = bitmap.width.toFloat()
            val bottom = bitmap.height.toFloat()
            listOf(PointF(0f, 0f), PointF(right, 0f), PointF(right, bottom), PointF(0f, bottom))
        }
        return ordered.withIndex().associate { (index, point) -> index to point }
    }

    fun isValid(): Boolean = isValidShape(points)

    /**
     * A crop is valid when its four corners, taken in order, make a convex shape that does not
     * cross itself: every turn goes the same way.
     */
    fun isValidShape(points: Map<Int, PointF>): Boolean {
        if (points.size != 4) return false
        val quad = (0 until 4).map { points[it] ?: return false }
        var sign = 0
        for (i in 0 until 4) {
            val a = quad[i]
            val b = quad[(i + 1) % 4]
            val c = quad[(i + 2) % 4]
            val cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x)
            val turn = if (cross > 0) 1 else if (cross < 0) -1 else 0
            if (turn == 0 || (sign != 0 && turn != sign)) return false
            sign = turn
        }
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val half = handleSize / 2f
        for (i in 0 until 4) {
            val from = corners[i]
            val to = corners[(i + 1) % 4]
            canvas.drawLine(from.x + half, from.y + half, to.x + half, to.y + half, paint)
        }
    }
}
