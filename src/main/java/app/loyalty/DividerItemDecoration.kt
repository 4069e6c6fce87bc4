/*
 * Draws a drawable divider under each visible RecyclerView child except the last, spanning the
 * list's width minus inset on both sides.
 */
package app.loyalty

import android.content.Context
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.flows.dp

class DividerItemDecoration(
    context: Context?,
    @DrawableRes dividerRes: Int,
    private val inset: Int,
    private val height: Int = 2.dp
) : RecyclerView.ItemDecoration() {

    /**
     * This is null when no context is given, and then onDraw draws nothing.
     */
    private val divider = context?.let { AppCompatResources.getDrawable(it, dividerRes) }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val left = inset
        val right = parent.width - inset
        // no divider is drawn below the last child
        val childCount = parent.childCount - 1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The strip starts below the child's bottom margin and is height pixels tall; a child
            // whose bottom plus margin is 100 gets a strip from 100 to 100 plus 2.dp.
            val bottom = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val top = bottom + height
            divider?.setBounds(left, bottom, right, top)
            divider?.draw(c)
        }
    }
}
