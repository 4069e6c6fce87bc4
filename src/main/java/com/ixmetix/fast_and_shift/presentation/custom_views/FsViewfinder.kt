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
     * Built once from m on first use, so later changes to m are not reflected in the rounded
     * cutout.
     */
    private val frameRectF by lazy {
        RectF(m.left.toFloat(), m.top.toFloat(), m.right.toFloat(), m.bottom.toFloat())
    }

    override fun onDraw(canvas: Canvas) {

        b()

        // Nothing is drawn until both m and n are set.
        if (m == null || n == null) return

        val w = width
        val h = height
        val frameRect = m

        val FRAME_RADIUS = resources.getDimension(DimenIds.viewfinderCornerRadius)
        a.color = if (b != null) d else c

        maskPath.reset()
        maskPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        val rr = frameRectF
        // A counter-clockwise round rect inside the clockwise full rect, with EVEN_ODD filling,
        // leaves the frame area unpainted.
        maskPath.addRoundRect(rr, FRAME_RADIUS, FRAME_RADIUS, Path.Direction.CCW)
        maskPath.fillType = Path.FillType.EVEN_ODD
        canvas.drawPath(maskPath, a)

        if (b != null) {

            // The alpha change stays on paint a and carries into the next mask fill.
            a.alpha = 160
            canvas.drawBitmap(b, null, frameRect, a)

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
