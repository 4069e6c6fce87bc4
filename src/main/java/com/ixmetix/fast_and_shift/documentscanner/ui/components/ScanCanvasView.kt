package com.ixmetix.fast_and_shift.documentscanner.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

/**
 * Draws the outline of the document the live detection found over the camera preview.
 */
class ScanCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private var shape: List<PointF> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x2E, 0xCC, 0x71)
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }

    /**
     * Shows the outline through the given corners, in this view's coordinates.
     */
    fun showShape(corners: List<PointF>) {
        shape = corners
        invalidate()
    }

    fun clearShape() {
        shape = emptyList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shape.size < 3) return
        val path = Path()
        path.moveTo(shape[0].x, shape[0].y)
        shape.drop(1).forEach { path.lineTo(it.x, it.y) }
        path.close()
        canvas.drawPath(path, paint)
    }
}
