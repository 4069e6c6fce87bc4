/*
 * Draws a text view inside a rounded clip, with an optional stroke along the same outline. The
 * constructor reads the radius, stroke width and colors once. onLayout rebuilds clipPath at the
 * view's current size. dispatchDraw draws the content, then strokes clipPath in a color chosen
 * from the current drawable state.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.withClip
import com.ixmetix.fast_and_shift.StyleableAttrs

/**
 * TextView, обрезанный по скруглённому прямоугольнику с радиусом [cornerRadius],
 * с необязательной обводкой по тому же контуру.
 */
class FSTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val clipPath = Path()
    /**
     * As a color int, -1 is opaque white. It stays the fallback stroke color unless a strokeColor
     * resource is given.
     */
    private var defaultColor = -1
    private var cornerRadius = 0f
    private var strokeWidth = 0f
    private var strokeColors: ColorStateList? = null
    private var strokePaint: Paint? = null

    init {

        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.FSLayoutAttrs,
                0, 0,
            )

        cornerRadius = styledAttributes.getDimension(StyleableAttrs.FSLayoutAttrs_cornerRadius, 0f)
        strokeWidth = styledAttributes.getDimension(StyleableAttrs.FSLayoutAttrs_strokeWidth, 0f)
        val colorResId = styledAttributes.getResourceId(StyleableAttrs.FSLayoutAttrs_strokeColor, -1)
        // When set, this state list wins over defaultColor for any state it matches.
        strokeColors = styledAttributes.getColorStateList(StyleableAttrs.FSLayoutAttrs_strokeColors)

        if (colorResId != -1) {
            defaultColor = styledAttributes.resources.getColor(colorResId, null)
        }

        // The Paint exists only for a positive width. With width 0 or no attribute, strokePaint
        // stays null and no outline is drawn.
        if (strokeWidth > 0) {
            strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
            }
            strokePaint?.strokeWidth = strokeWidth
        }

        styledAttributes.recycle()

    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.dispatchDraw(this)

            strokePaint?.apply {
                // getColorForState returns defaultColor when no entry matches the current state.
                // This path is also taken when strokeColors is null.
                color = strokeColors?.getColorForState(drawableState, defaultColor) ?: defaultColor
                // The stroke is centered on the path, and the path is also the clip. Only the
                // inner half is visible, so strokeWidth 4 shows a 2-pixel border.
                drawPath(clipPath, this)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Clipping here also cuts the background to the rounded outline, not just the content
        // drawn in dispatchDraw.
        canvas.withClip(clipPath) {
            super.draw(this)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        clipPath.reset()
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadius,
            cornerRadius,
            Path.Direction.CW,
        )
    }

}
