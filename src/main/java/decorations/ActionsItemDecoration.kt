package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.R

/**
 * Spaces the quick actions of home: every action but the last keeps a 16 dp gap after it.
 */
class ActionsItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position != RecyclerView.NO_POSITION && position < last) {
            outRect.right = view.resources.getDimensionPixelSize(R.dimen.spacing_16)
        }
    }
}
