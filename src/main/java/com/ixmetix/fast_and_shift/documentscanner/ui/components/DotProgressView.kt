package com.ixmetix.fast_and_shift.documentscanner.ui.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The steps of a multi-page form as a row of dots; the dots up to the current step are filled.
 */
class DotProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {

    private var current = 0
    private var total = 0
    private val radius = 4 * resources.displayMetrics.density
    private val gap = 8 * resources.displayMetrics.density
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x1E, 0x6F, 0xD9) }
    private val todoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xC8, 0xCD, 0xD4) }

    /**
     * Shows step current of total, both counted from 1.
     */
    fun setStep(current: Int, total: Int) {
        this.current = current
        this.total = total
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (total <= 0) return
        val width = total * 2 * radius + (total - 1) * gap
        var x = (this.width - width) / 2 + radius
        val y = height / 2f
        for (step in 1..total) {
            canvas.drawCircle(x, y, radius, if (step <= current) donePaint else todoPaint)
            x += 2 * radius + gap
        }
    }
}
