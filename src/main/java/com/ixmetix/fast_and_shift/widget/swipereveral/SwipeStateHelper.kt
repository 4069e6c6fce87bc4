package com.ixmetix.fast_and_shift.widget.swipereveral

/**
 * Keeps track of which row layout shows which item, so that an item can be closed by its id and,
 * when only one row may stay open, opening a row by hand closes the others.
 */
class SwipeStateHelper {

    private val layouts = HashMap<String, SwipeRevealLayout>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(layout: SwipeRevealLayout, id: String) {
        // A recycled layout leaves the id it showed before.
        layouts.values.remove(layout)
        layouts[id] = layout
        layout.onOpenedByUser = { opened ->
            if (openOnlyOne) layouts.values.filter { it !== opened }.forEach { it.close(true) }
        }
    }

    fun closeLayout(id: String) {
        layouts[id]?.close(true)
    }
}
