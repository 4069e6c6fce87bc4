package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView whose interception of touch events is filtered through TouchDirectionDetector.
 */
class FSDirectionAwareNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    private val touchDetector = TouchDirectionDetector(context)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        touchDetector.handleTouch(ev) { super.onInterceptTouchEvent(it) }
}
