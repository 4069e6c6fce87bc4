/*
 * Gives a LinearLayoutCompat rounded corners and an optional border from the FSLayoutAttrs
 * styleable. onLayout rebuilds one clipPath covering the view's bounds. draw clips the view's own
 * drawing to that path. dispatchDraw clips the children and then strokes the same path on top.
 * Because the border strokes the clip edge itself, half of its width lies outside the clip and is
 * cut off, so a 4px border shows as 2px.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.ixmetix.fast_and_shift.StyleableAttrs

class FSLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    private val clipPath = Path()

    private var cornerRadius: Float = 0f
    private var borderWidth: Float = 0f
    private var borderColor: Int = Color.WHITE
    private var borderColorStateList: ColorStateList? = null

    private var paint: Paint? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.FSLayoutAttrs, 0, 0)
        cornerRadius = styledAttributes.getDimension(StyleableAttrs.attrCornerRadius, 0f)
        borderWidth = styledAttributes.getDimension(StyleableAttrs.attrBorderWidth, 0f)
        // A resource id of -1 means no color resource was set, leaving borderColor at white.
        val colorId = styledAttributes.getResourceId(StyleableAttrs.attrColorRes, -1)
        borderColorStateList = styledAttributes.getColorStateList(StyleableAttrs.attrColorList)

        if(colorId != -1)
            borderColor = styledAttributes.resources.getColor(colorId,null)

        // No paint is created for a zero or negative width, which is what disables border drawing
        // in dispatchDraw.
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
                // A color state list takes precedence over borderColor and picks the color for the
                // current drawable state. borderColor covers states the list does not match.
                it.color = borderColorStateList?.getColorForState(drawableState, borderColor) ?: borderColor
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

        // The path is rebuilt after every layout, so the clip and border follow size changes.
        clipPath.addRoundRect(0f,0f,width.toFloat(),height.toFloat(),
            cornerRadius,cornerRadius, Path.Direction.CW)

    }
}
