package com.ixmetix.fast_and_shift.widget.swipereveral

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row whose top view (its last child) slides left to reveal the actions behind it (its first
 * child, kept at the end edge). A swipe past half of the actions' width opens the row.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    interface OnSwipeListener {
        fun onClosed(layout: SwipeRevealLayout)
        fun onOpened(layout: SwipeRevealLayout)
        fun onSliding(layout: SwipeRevealLayout, slideOffset: Float)
    }

    private var swipeListener: OnSwipeListener? = null
    internal var onOpenedByUser: ((SwipeRevealLayout) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startOffset = 0f
    private var dragging = false

    var isOpened = false
        private set

    private val mainView: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val actionsWidth: Int get() = if (childCount > 1) getChildAt(0).width else 0

    fun setSwipeListener(listener: OnSwipeListener?) {
        swipeListener = listener
    }

    fun open(animate: Boolean) = settle(true, animate)

    fun close(animate: Boolean) = settle(false, animate)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (childCount > 1) {
            val actions = getChildAt(0)
            val end = right - left - paddingRight
            actions.layout(end - actions.measuredWidth, actions.top, end, actions.bottom)
            mainView?.translationX = if (isOpened) -actionsWidth.toFloat() else 0f
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (mainView == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startOffset = mainView!!.translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val main = mainView ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                startOffset = main.translationX
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val offset = (startOffset + event.x - downX).coerceIn(-actionsWidth.toFloat(), 0f)
                main.translationX = offset
                if (actionsWidth > 0) swipeListener?.onSliding(this, -offset / actionsWidth)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                val open = -main.translationX > actionsWidth / 2f
                settle(open, true)
                if (open) onOpenedByUser?.invoke(this)
            }
        }
        return true
    }

    private fun settle(open: Boolean, animate: Boolean) {
        val main = mainView
        val target = if (open) -actionsWidth.toFloat() else 0f
        if (main != null) {
            if (animate && isLaidOut) main.animate().translationX(target).start() else main.translationX = target
        }
        if (isOpened != open) {
            isOpened = open
            if (open) swipeListener?.onOpened(this) else swipeListener?.onClosed(this)
        }
    }
}
