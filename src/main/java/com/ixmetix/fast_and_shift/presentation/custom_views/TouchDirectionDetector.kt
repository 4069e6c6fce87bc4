/*
 * Decides once per gesture whether a drag is horizontal, and blocks interception for horizontal
 * gestures. ACTION_DOWN records the start point. The first move beyond touchSlop fixes the
 * direction. UP or CANCEL clears it for the next gesture.
 */
package com.ixmetix.fast_and_shift.presentation.custom_views

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

class TouchDirectionDetector(private val context: Context) {

    private val touchSlop      = ViewConfiguration.get(context).scaledTouchSlop
    private val directionRatio = 0.4f

    private var isHorizontalScroll: Boolean? = null
    private var downX = 0f
    private var downY = 0f

    fun handleTouch(
        ev: MotionEvent,
        superCall: (MotionEvent) -> Boolean
    ): Boolean {
        when (ev.actionMasked) {

            MotionEvent.ACTION_DOWN -> {

                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {

                // Once the direction is fixed, a horizontal gesture returns false without
                // consulting the parent.
                isHorizontalScroll?.let { return if (it) false else superCall(ev) }

                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)

                if (dx > touchSlop || dy > touchSlop) {

                    // With dx 10 and dy 20, 10 ≥ 8, so the gesture counts as horizontal. It is
                    // vertical only when dy exceeds 2.5 times dx.
                    isHorizontalScroll = dx >= dy * directionRatio
                }

                superCall(ev)

            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {

                isHorizontalScroll = null
            }
        }

        return superCall(ev)
    }
}
