package com.ixmetix.fast_and_shift.presentation.screen.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll Alpha Listener
 *
 * - widthRatio: The ratio threshold for alpha change (e.g., 0.5 = 50% of width).
 * - onScrolled(): Called when the RecyclerView is scrolled.
 *   - Iterates through all visible child views.
 *   - If a child's right edge exceeds (RecyclerView width * ratio),
 *     set its alpha to 0.4 (dimmed); otherwise, set alpha to 1.0 (fully visible).
 */
class ScrollAlphaListener(
    private val widthRatio: Float,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        super.onScrolled(recyclerView, dx, dy)
        val width: Int = recyclerView.width
        val childCount: Int = recyclerView.childCount
        for (i in 0 until childCount) {
            val childAt: View = recyclerView.getChildAt(i)
            // Children are laid out only from this scroll callback. With widthRatio 0.5 and a
            // 1000px list, a child whose right edge is past 500px drops to 0.4 alpha. Children
            // scrolled back left are restored to 1.0.
            childAt.alpha = if (childAt.right > width * widthRatio) 0.4f else 1.0f
        }
    }
}
