/*
 * Narrows the crop area of AppBarOverlayLayout to a rectangle running from the view's top down to
 * appBarBottom. The top corners are square and the bottom corners are rounded by the cornerRadius
 * dimension.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import com.ixmetix.fast_and_shift.DimenIds

class FSPositionReceiver @JvmOverloads constructor(
    context: Context,
    attrs : AttributeSet? = null
) : AppBarOverlayLayout(context,attrs){

    private val cornerRadius = resources.getDimension(DimenIds.cornerRadius)
    private val cornerRadii = floatArrayOf(
        0f, 0f,
        0f, 0f,               // top-left, top-right
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius  // bottom-right, bottom-left
    )

    /**
     * Of the passed bounds only right is used; the height always comes from appBarBottom.
     */
    override fun updateCropArea(left: Int, top: Int, right: Int, bottom: Int) {
        cropPath.reset()
        cropPath.addRoundRect(0f, 0f, right.toFloat(), appBarBottom.toFloat(), cornerRadii, Path.Direction.CW)
    }
}
