/*
 * Keeps swipe-reveal rows in step with the open flag of their SwipeInfoUi items: each bind
 * registers the layout with a SwipeStateHelper under the item's swipeId, attaches a listener and
 * restores the open or closed state from the item. When a row opens, the listener clears the flag
 * on every item from provideItems and then sets it on the opened one.
 */
package app.ui.list

import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeRevealLayout
import com.ixmetix.fast_and_shift.widget.swipereveral.SwipeStateHelper

class SwipeRevealHelper(
    private val allowMultiple: Boolean = true,
    private val provideItems: () -> List<SwipeInfoUi?>,
) {

    private val swipeStates = SwipeStateHelper()

    fun bindSwipeLayout(
        swipeRevealLayout: SwipeRevealLayout,
        item: SwipeInfoUi,
    ) {
        swipeStates.setOpenOnlyOne(allowMultiple)
        swipeStates.bind(swipeRevealLayout, item.swipeId)
        swipeRevealLayout.setSwipeListener(SwipeListener(item, this))

        // Restores the saved state on every bind, since recycled layouts may still show a previous
        // item's position.
        if (item.open)
            swipeRevealLayout.open(true)
        else
            swipeRevealLayout.close(true)
    }

    fun closeItem(id: String) {
        swipeStates.closeLayout(id)
    }

    /** The id of the first item of the last non-empty list the adapter was given. */
    private var firstItemId: String? = null

    fun setFirstItemId(id: String) {
        firstItemId = id
    }

    class SwipeListener(
        private val item: SwipeInfoUi,
        private val helper: SwipeRevealHelper
    ) : SwipeRevealLayout.OnSwipeListener {

        override fun onClosed(layout: SwipeRevealLayout) {
            item.open = false
        }

        override fun onOpened(layout: SwipeRevealLayout) {
            helper.provideItems()
                .forEach { it?.open = false }

            item.open = true
        }

        override fun onSliding(layout: SwipeRevealLayout, slideOffset: Float) {

        }
    }
}
