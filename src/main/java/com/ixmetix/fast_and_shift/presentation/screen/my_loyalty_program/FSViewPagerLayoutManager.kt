package com.ixmetix.fast_and_shift.presentation.screen.my_loyalty_program

import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/*
* Custom Class to overwrite the default LayoutManager that allows me to control the scroll duration
* */
class FSViewPagerLayoutManager(
  context: Context,
  private val duration: Int,
) : LinearLayoutManager(
  context
) {
  // Helps us control the animation effect of the scroll
  private val interpolator = AccelerateDecelerateInterpolator()

  init {
    // The orientation is fixed horizontal here, so scrolling behaves like a pager.
    orientation = RecyclerView.HORIZONTAL
  }

  override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
    val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(
      recyclerView.context
    ) {
      // This function handles the time for the transition in milliseconds
      override fun calculateTimeForScrolling(dx: Int): Int {
        // Every scroll takes the same duration whatever distance dx is, so short and long jumps
        // take equal time.
        return duration
      }

      override fun onTargetFound(
        targetView: View,
        state: RecyclerView.State,
        action: Action,
      ) {
        super.onTargetFound(targetView, state, action)
        // The action is overridden after super so the fixed duration and ease-in-out interpolator
        // replace the default deceleration timing.
        action.update(
          action.dx, action.dy, duration, interpolator
        )
      }
    }
    linearSmoothScroller.targetPosition = position
    startSmoothScroll(linearSmoothScroller)
  }
}
