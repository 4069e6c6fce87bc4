/*
 * Lays out a three-column grid with fixed cells sized from the screen width. The sizes are
 * computed on the first item that has a position. Each call then forces that size into the item's
 * layout params and sets the offsets for the item's column.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.dpToPxSystem
import app.lifecycle.flows.screenWidth

class GridItemDecoration(
  private val verticalSpacing: Int = dpToPxSystem(16),
  private val horizontalSpacing: Int = dpToPxSystem(16),
) : RecyclerView.ItemDecoration() {
  private val spanCount: Int = 3
  private var containerWidth: Int = 0
  private var cellWidth: Int = 0
  private var cellHeight: Int = 0

  private fun computeCellSize(screenWidth: Int) {
    // Each cell takes 28.86% of the width left after the outer spacing
    val width = ((screenWidth - 2 * verticalSpacing).toFloat() * 0.2886).toInt()
    cellWidth = width
    // Height is 95/99 of the width; a width of 297 gives 285.
    cellHeight = (cellWidth * 95f / 99f).toInt()
    gap = ((screenWidth - 2 * verticalSpacing - 3 * width) / 2f).toInt()
  }

  private var column = 0

  private var gap = 0

  private fun applyOffsets(outRect: Rect) {
    outRect.bottom = horizontalSpacing
    when (column) {
      0 -> {
        outRect.left = verticalSpacing
        // With a 1080px screen and 48px spacing, the cell is 283 and the container 360, so column
        // 0 gets left 48 and right 29, which add up with the cell to 360.
        outRect.right = containerWidth - cellWidth - verticalSpacing
      }
      spanCount - 1 -> {
        outRect.left = containerWidth - cellWidth - verticalSpacing
        outRect.right = verticalSpacing
      }
      else -> {
        outRect.right = (containerWidth - cellWidth) / 2
        outRect.left = outRect.right
      }
    }
  }

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)
    if (position == -1) return
    if (containerWidth == 0) {
      val screenWidth = parent.context.screenWidth()
      // Sizes are computed only once, while containerWidth is still 0; a later change in width
      // keeps the old values.
      containerWidth = screenWidth / spanCount
      computeCellSize(screenWidth)
    }
    val lp = view.layoutParams as RecyclerView.LayoutParams
    lp.width = cellWidth
    lp.height = cellHeight
    column = position % spanCount
    applyOffsets(outRect)
  }
}
