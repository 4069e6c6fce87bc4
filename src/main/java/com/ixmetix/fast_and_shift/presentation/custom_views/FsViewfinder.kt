package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.ixmetix.fast_and_shift.DimenIds
import com.journeyapps.barcodescanner.ViewfinderView

/**
 * Компонент видоискателя сканера.
 *
 * [onDraw] заливает маску цветом, вырезая скруглённый прямоугольник рамки.
 */
class FsViewfinder(context: Context?, attrs: AttributeSet?)
    : ViewfinderView(context, attrs) {

    private val maskPath = Path()
    /**
     * Built once from framingRect on first use, so later changes to framingRect are not reflected
     * in the rounded cutout.
     */
    private val frameRectF by lazy {
        RectF(framingRect.left.toFloat(), framingRect.top.toFloat(), framingRect.right.toFloat(), framingRect.bottom.toFloat())
    }

    override fun onDraw(canvas: Canvas) {

        refreshSizes()

        // Nothing is drawn until both framingRect and previewSize are set.
        if (framingRect == null || previewSize == null) return

        val w = width
        val h = height
        val frameRect = framingRect

        val FRAME_RADIUS = resources.getDimension(DimenIds.viewfinderCornerRadius)
        paint.color = if (resultBitmap != null) resultColor else maskColor

        maskPath.reset()
        maskPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        val rr = frameRectF
        // A counter-clockwise round rect inside the clockwise full rect, with EVEN_ODD filling,
        // leaves the frame area unpainted.
        maskPath.addRoundRect(rr, FRAME_RADIUS, FRAME_RADIUS, Path.Direction.CCW)
        maskPath.fillType = Path.FillType.EVEN_ODD
        canvas.drawPath(maskPath, paint)

        if (resultBitmap != null) {

            // The alpha change stays on paint and carries into the next mask fill.
            paint.alpha = 160
            canvas.drawBitmap(resultBitmap, null, frameRect, paint)

        } else {

            // With no bitmap to show, redraw only the frame area plus a 6 px margin every 80 ms.
            postInvalidateDelayed(
                80L,
                frameRect.left - 6,
                frameRect.top - 6,
                frameRect.right + 6,
                frameRect.bottom + 6
            )
        }
    }
}
