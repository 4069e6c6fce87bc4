package com.ixmetix.fast_and_shift.documentscanner.ui.components.scansurface

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Dims the camera preview around a clear frame in the middle where the document goes. The frame
 * keeps the 85.6 x 54 proportion of an ID card and takes 90% of the width.
 */
class CutoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(0x99, 0, 0, 0) }
    private val cornerRadius = 12 * resources.displayMetrics.density

    fun setOverlayColor(color: Int) {
        overlayPaint.color = color
        invalidate()
    }

    /**
     * The clear frame, in this view's coordinates.
     */
    fun frame(): RectF {
        val frameWidth = width * 0.9f
        val frameHeight = frameWidth * 54f / 85.6f
        val left = (width - frameWidth) / 2
        val top = (height - frameHeight) / 2
        return RectF(left, top, left + frameWidth, top + frameHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRoundRect(frame(), cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.drawPath(path, overlayPaint)
    }
}
