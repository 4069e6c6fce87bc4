/*
 * A SwipeRefreshLayout whose touch interception goes through TouchDirectionDetector. Once a
 * gesture is judged horizontal, the layout stops intercepting it, so horizontally scrolling
 * children keep receiving it.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class FSSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private val interceptHelper = TouchDirectionDetector(context)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        interceptHelper.handleTouch(ev) { event -> super.onInterceptTouchEvent(event) }
}
