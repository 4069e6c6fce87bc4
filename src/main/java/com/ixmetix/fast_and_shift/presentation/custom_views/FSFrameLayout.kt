/*
 * Draws a FrameLayout with rounded corners and an optional stroked border, both read from the
 * FSLayoutAttrs styleable in the constructor. onLayout rebuilds two paths from the current size.
 * clipPath covers the full bounds and clips the view's own drawing in draw and the children in
 * dispatchDraw. drawPath is inset for the border stroke. The border is painted after the children
 * so it sits on top, and only when a positive border width has created the paint.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixmetix.fast_and_shift.StyleableAttrs

open class FSFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Both paths stay empty until the first onLayout and are rebuilt on every layout pass. Being
     * protected, subclasses can reuse them.
     */
    protected val clipPath = Path()
    protected val drawPath = Path()

    protected var cornerRadius: Float = 0f
    protected var borderWidth: Float = 0f
    protected var borderColor: Int = Color.WHITE
    protected var borderColorStateList: ColorStateList? = null

    protected var paint: Paint? = null

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, StyleableAttrs.FSLayoutAttrs, 0, 0)
        cornerRadius = styledAttributes.getDimension(StyleableAttrs.attrCornerRadius, 0f)
        borderWidth = styledAttributes.getDimension(StyleableAttrs.attrBorderWidth, 0f)

        // A resource id of -1 means no color resource was set, so borderColor stays white. A color
        // state list, when given, overrides it at draw time.
        val colorId = styledAttributes.getResourceId(StyleableAttrs.attrColorRes, -1)
        borderColorStateList = styledAttributes.getColorStateList(StyleableAttrs.attrColorList)

        if(colorId != -1)
            borderColor = styledAttributes.resources.getColor(colorId,null)

        // A zero or negative width leaves paint null, and that null is what skips border drawing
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
                // The state list is looked up against the current drawable state. borderColor is
                // used for unmatched states or when there is no list.
                it.color = borderColorStateList?.getColorForState(drawableState, borderColor) ?: borderColor
                canvas.drawPath(drawPath, it)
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
        drawPath.reset()

        // Insetting drawPath by half the stroke width keeps the whole stroke inside clipPath. For
        // a 4px border the rect starts at 2px and the corner radius shrinks by 2px, so the
        // stroke's outer edge follows the clip's corners.
        val halfStrokeWidth = borderWidth / 2f

        clipPath.addRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            cornerRadius, cornerRadius,
            Path.Direction.CW
        )

        drawPath.addRoundRect(
            halfStrokeWidth,
            halfStrokeWidth,
            width - halfStrokeWidth,
            height - halfStrokeWidth,
            cornerRadius - halfStrokeWidth,
            cornerRadius - halfStrokeWidth,
            Path.Direction.CW
        )

    }
}
