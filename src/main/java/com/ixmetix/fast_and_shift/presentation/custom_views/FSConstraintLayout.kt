package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixmetix.fast_and_shift.StyleableAttrs

/**
 * ConstraintLayout with optional rounded clipping and a stroke drawn over its children.
 */
class FSConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val strokePath = Path()
    private val clipPath = Path()

    private var strokeColor: Int = Color.WHITE
    /**
     * Path.addRoundRect takes 8 values, an x,y pair per corner in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    private var cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var drawPathRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    private var strokeWidth: Float = 0f
    private var strokeColorStateList: ColorStateList? = null
    private var strokePaint: Paint? = null
    private var hasRoundedCorners = false

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.FSLayoutAttrs, 0, 0).apply {
            strokeWidth = getDimension(StyleableAttrs.attrStrokeWidth, 0f)
            cornerRadii = readCornerRadii(this)
            drawPathRadii = getDrawPathRadiusArray()
            val strokeColorResId = getResourceId(StyleableAttrs.attrStrokeColorRes, -1)
            strokeColorStateList = getColorStateList(StyleableAttrs.attrStrokeColor)
            if (strokeColorResId != -1) {
                strokeColor = resources.getColor(strokeColorResId, null)
            }

            if (strokeWidth > 0f) {
                strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = this@FSConstraintLayout.strokeWidth
                }
            }
            recycle()

            hasRoundedCorners = cornerRadii.any { it > 0f }
        }
    }

    private fun readCornerRadii(typedArray: TypedArray): FloatArray {
        val commonCorner = typedArray.getDimension(StyleableAttrs.attrCornerRadius, 0f)
        val topCorner = typedArray.getDimension(StyleableAttrs.attrCornerRadiusTop, 0f)
        val bottomCorner = typedArray.getDimension(StyleableAttrs.attrCornerRadiusBottom, 0f)
        val startCornerRadiusDp = typedArray.getDimension(StyleableAttrs.attrCornerRadiusStart, 0f)
        val endCornerRadiusDp = typedArray.getDimension(StyleableAttrs.attrCornerRadiusEnd, 0f)
        // A nonzero common radius overrides every per-side radius.
        return if (commonCorner == 0f) {
            val topLeft = maxOf(topCorner, startCornerRadiusDp)
            val topRight = maxOf(topCorner, endCornerRadiusDp)
            val bottomRight = maxOf(bottomCorner, endCornerRadiusDp)
            val bottomLeft = maxOf(bottomCorner, startCornerRadiusDp)
            floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
            )
        } else {
            floatArrayOf(
                commonCorner, commonCorner,
                commonCorner, commonCorner,
                commonCorner, commonCorner,
                commonCorner, commonCorner
            )
        }
    }

    private fun updatePaths() {
        clipPath.reset()
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            cornerRadii,
            Path.Direction.CW
        )

        // The stroke centerline sits half a stroke width inside the edges so the full stroke stays
        // within the clip. Its radii shrink by the same amount, so a radius of 16 with stroke 4
        // becomes 14.
        val strokeInset = strokeWidth / 2f
        drawPathRadii = getDrawPathRadiusArray()
        strokePath.reset()
        strokePath.addRoundRect(
            strokeInset,
            strokeInset,
            width - strokeInset,
            height - strokeInset,
            drawPathRadii,
            Path.Direction.CW
        )
    }

    private fun getDrawPathRadiusArray(): FloatArray {
        val strokeInset = strokeWidth / 2f
        // Reads the first value of each corner pair at indexes 0, 2, 4 and 6. A radius smaller
        // than the half stroke width comes out negative.
        val topStartRadius = cornerRadii[0] - strokeInset
        val topEndRadius = cornerRadii[2] - strokeInset
        val bottomStartRadius = cornerRadii[4] - strokeInset
        val bottomEndRadius = cornerRadii[6] - strokeInset
        return floatArrayOf(
            topStartRadius, topStartRadius,
            topEndRadius, topEndRadius,
            bottomStartRadius, bottomStartRadius,
            bottomEndRadius, bottomEndRadius
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The stroke is drawn after the children so it stays on top of them.
        if (hasRoundedCorners) {
            val save = canvas.save()
            canvas.clipPath(clipPath)
            try {
                super.dispatchDraw(canvas)
                strokePaint?.run {
                    color = strokeColorStateList?.getColorForState(drawableState, strokeColor) ?: strokeColor
                    canvas.drawPath(strokePath, this)
                }
            } finally {
                canvas.restoreToCount(save)
            }
        } else {
            super.dispatchDraw(canvas)
            strokePaint?.run {
                color = strokeColorStateList?.getColorForState(drawableState, strokeColor) ?: strokeColor
                canvas.drawPath(strokePath, this)
            }
        }
    }

    /**
     * The view's own background is clipped as well, not only the children.
     */
    override fun draw(canvas: Canvas) {
        if (hasRoundedCorners) {
            val save = canvas.save()
            canvas.clipPath(clipPath)
            try {
                super.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
        } else {
            super.draw(canvas)
        }
    }

    /**
     * Paths depend on size, so they are rebuilt after each layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updatePaths()
    }

    /**
     * Replaces all radii: the bottom corners become 0. The setters do not invalidate, so the new
     * shape shows on the next draw.
     */
    fun setTopCornerRadius(radius: Float) {
        cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        hasRoundedCorners = radius > 0f
        updatePaths()
    }

    fun setBottomCornerRadius(radius: Float) {
        cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        hasRoundedCorners = radius > 0f
        updatePaths()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        hasRoundedCorners = radius > 0f
        updatePaths()
    }
}
