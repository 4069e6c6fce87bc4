/*
 * Clips a RecyclerView to a rounded rectangle the size of the view, with the radius taken from the
 * FSLayoutAttrs cornerRadius attribute. The constructor reads the radius once. onLayout then
 * rebuilds clipPath from the current width and height. Both draw and dispatchDraw clip the canvas
 * to that path, so the background and the list items are cut to the same outline.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.core.graphics.withClip
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.StyleableAttrs

class FSRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs)  {

    private val clipPath = Path()
    private var cornerRadius = 0f

    init {

        val styledAttributes =
            context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.FSLayoutAttrs,
                0, 0)

        // If the attribute is missing, the radius is 0 and the clip is a plain rectangle.
        cornerRadius = styledAttributes.getDimension(StyleableAttrs.FSLayoutAttrs_cornerRadius, 0f)

        styledAttributes.recycle()

    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.dispatchDraw(this)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.withClip(clipPath) {
            super.draw(this)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        clipPath.reset()
        // The path is built from width and height in the view's own coordinates, not from the l,
        // t, r, b parent coordinates. This keeps it matching the canvas that draw receives.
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
