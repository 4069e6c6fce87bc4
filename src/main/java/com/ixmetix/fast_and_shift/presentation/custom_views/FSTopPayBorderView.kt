/*
 * Rebuilds the inherited drawPath as a rounded rectangle inset by half the border width, and gives
 * the inherited paint an 8-pixel normal blur.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Path
import android.util.AttributeSet

class FSTopPayBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FSFrameLayout(context, attrs) {

    init {
        paint?.maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        drawPath.reset()
        // With borderWidth 4, the inset is 2. The left, top and right edges sit 2 pixels in, and
        // the bottom edge sits at height + 1. The radius is reduced by the inset.
        val inset = borderWidth / 2f
        drawPath.addRoundRect(
            inset,
            inset,
            (width - inset),
            height + inset / 2,
            cornerRadius - inset,
            cornerRadius - inset,
            Path.Direction.CW,
        )
    }
}
