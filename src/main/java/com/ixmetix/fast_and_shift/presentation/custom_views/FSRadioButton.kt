/*
 * Gives an AppCompatRadioButton rounded corners and an optional border from the FSLayoutAttrs
 * styleable. onLayout rebuilds a clip path covering the button's bounds. draw clips all of the
 * button's drawing to that path. dispatchDraw, which runs inside draw, clips again and strokes
 * that same path in the state-dependent border color.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import com.ixmetix.fast_and_shift.StyleableAttrs

class FSRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatRadioButton(context, attrs) {

    private val clipPath = Path()

    private var borderWidth: Float = 0f
    private var borderColor: Int = Color.WHITE
    private var cornerRadius: Float = 0f
    private var borderColorStateList: ColorStateList? = null

    private var paint: Paint? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.FSLayoutAttrs, 0, 0)

        cornerRadius = styledAttributes.getDimension(StyleableAttrs.attrCornerRadius, 0f)
        borderWidth = styledAttributes.getDimension(StyleableAttrs.attrBorderWidth, 0f)
        // A resource id of -1 marks an unset color resource and leaves borderColor white.
        val colorId = styledAttributes.getResourceId(StyleableAttrs.attrColorRes, -1)
        borderColorStateList = styledAttributes.getColorStateList(StyleableAttrs.attrColorList)

        if(colorId != -1)
            borderColor = styledAttributes.resources.getColor(colorId,null)

        // A null paint, from a zero or negative width, means no border is stroked.
        if(borderWidth > 0)
            paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth
                    }

        styledAttributes.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.dispatchDraw(canvas)

            paint?.let {
                // drawableState changes with the checked state, so a state list can give the
                // checked button a different border color. Without a list, borderColor is used.
                it.color = borderColorStateList?.getColorForState(drawableState,borderColor) ?: borderColor
                canvas.drawPath(clipPath,it)
            }
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun draw(canvas: Canvas) {
        val checkpoint = canvas.save()
        canvas.clipPath(clipPath)
        try {
            super.draw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        clipPath.reset()

        // The stroke is centred on this path's edge while the same path clips, so only the inner
        // half of the border width is visible.
        clipPath.addRoundRect(0f,0f,width.toFloat(),height.toFloat(),
            cornerRadius,cornerRadius,Path.Direction.CW)
    }
}
