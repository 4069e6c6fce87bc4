/*
 * Styles RecyclerView rows in two passes. onDraw sets the corner radius and edge padding of each
 * row's item_container, depending on whether the row is the only, first, last or a middle item.
 * onDrawOver strokes a dashed 1dp line under every bound row except the last. onDraw does nothing
 * when cornerRadius is zero, and onDrawOver does nothing when color is null.
 */
package app.ui.decoration

import app.lifecycle.flows.dpToPxSystem
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.presentation.custom_views.FSConstraintLayout
import app.lifecycle.flows.dpToPxFloat

class DividerDecoration(
  @ColorInt private val color: Int? = null,
  private val inset: Float = 16f,
  private val cornerRadius: Float = 0f,
  private val rounded: Boolean = false,
  private val edgePadding: Int? = null,
) : RecyclerView.ItemDecoration() {

  /**
   * hasColor is fixed at construction, so the divider stays on or off for the whole lifetime of
   * the decoration.
   */
  private val hasColor = color != null
  private val paint = Paint().apply {
    style = Paint.Style.STROKE
    strokeWidth = dpToPxFloat(1f)
    pathEffect = DashPathEffect(floatArrayOf(
      /* 6dp line, 2dp gap, repeat... */
      dpToPxFloat(6f), dpToPxFloat(2f)
    ), 0f)
  }.apply {
    // With no color the paint keeps its default color, but onDrawOver returns early in that case.
    color?.let {
      this.color = it
    }
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (cornerRadius == 0f) return

    val itemCount = state.itemCount

    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)

      val containerView = child.findViewById<FSConstraintLayout>(R.id.item_container)

      val position = parent.getChildAdapterPosition(child)

      // Rows whose layout has no item_container are left unchanged.
      containerView?.let {
        when {
          // The single-item case is tested first, so a lone row, which is both first and last,
          // never reaches the first-row or last-row branch.
          itemCount == 1 -> {
            if (rounded) {
              containerView.setPadding(
                containerView.paddingLeft,
                containerView.paddingTop,
                containerView.paddingRight,
                dpToPxSystem(8)
              )
              containerView.setBottomCornerRadius(cornerRadius)
            } else {
              containerView.setPadding(
                containerView.paddingLeft,
                dpToPxSystem(8),
                containerView.paddingRight,
                dpToPxSystem(8)
              )
              containerView.setCornerRadius(cornerRadius)
            }
          }
          position == 0 -> {
            edgePadding?.let {
              containerView.setPadding(
                containerView.paddingLeft,
                it,
                containerView.paddingRight,
                containerView.paddingBottom
              )
            }
            if (rounded) {
              containerView.setTopCornerRadius(0f)
            } else {
              containerView.setTopCornerRadius(cornerRadius)
            }
          }
          position == itemCount - 1 -> {
            edgePadding?.let {
              containerView.setPadding(
                containerView.paddingLeft,
                containerView.paddingTop,
                containerView.paddingRight,
                it
              )
            }
            containerView.setBottomCornerRadius(cornerRadius)
          }
          else -> {
            // Middle rows get a corner radius of 0, whatever cornerRadius is.
            containerView.setCornerRadius(0f)
          }
        }
      }
    }
  }

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (!hasColor) {
      return
    }

    // inset is in dp and is converted on every draw; the default of 16 leaves 16dp at each side.
    val startX = dpToPxFloat(inset)
    val stopX = parent.width - dpToPxFloat(inset)
    val itemCount = state.itemCount

    for (i in 0 until parent.childCount) {
      val child = parent.getChildAt(i)
      val position = parent.getChildAdapterPosition(child)

      if (position == RecyclerView.NO_POSITION || /* Don't draw when the item is at the last position */
        position == itemCount - 1
      ) {
        continue
      }

      // The line sits at the child's bottom plus its bottom margin, and startY equals endY, so it
      // is horizontal.
      val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin

      val startY = top.toFloat()
      val endY = top.toFloat()

      c.drawLine(startX, startY, stopX, endY, paint)
    }
  }
}
