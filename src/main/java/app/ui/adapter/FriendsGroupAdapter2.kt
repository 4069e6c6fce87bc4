/*
 * Shows friend groups as rows sized by one scale factor, with each group's name and a gradient
 * label of its initials. Scaling happens once per created row at inflation, and binding only fills
 * text and the label. Clicks and long-clicks come from the base list adapter and are passed on as
 * adapter positions only.
 */
package app.ui.adapter

import adapters.FriendsGroupListener
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants.initials
import app.lifecycle.flows.dpToPxFloat as dpToPx
import app.lifecycle.flows.setGradientLabel
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.ItemGroupMoneyRequestBinding
import app.ui.list.BaseListAdapter

/**
 * Each row is shrunk or grown by scale; the listener hears which adapter positions are clicked and
 * long-clicked.
 */
class FriendsGroupAdapter2(
    private val scale: Float,
    private val listener: FriendsGroupListener
) : BaseListAdapter<FriendsGroup, ItemGroupMoneyRequestBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemGroupMoneyRequestBinding {
        return ItemGroupMoneyRequestBinding.inflate(
            inflater,
            parent, false
        ).apply { applyScaling(this) }
    }

    /**
     * Runs from inflateBinding, once per created holder, so rebinding a recycled row never
     * multiplies its sizes again.
     */
    private fun applyScaling(binding: ItemGroupMoneyRequestBinding) {
        val icon = binding.groupIcon

        val rootParams = binding.root.layoutParams
        // The cast throws if the params are not MarginLayoutParams; inflating against the
        // RecyclerView parent gives RecyclerView params, which are margin params.
        rootParams as ViewGroup.MarginLayoutParams
        // Sizes are truncated by toInt: with scale 0.8, a 75px height becomes 60 and a 70px one
        // becomes 56.
        rootParams.height = (rootParams.height * scale).toInt()
        rootParams.width = (rootParams.width * scale).toInt()
        rootParams.marginEnd = (rootParams.marginEnd * scale).toInt()
        binding.root.layoutParams = rootParams


        val iconParams = icon.layoutParams
        iconParams as ViewGroup.MarginLayoutParams
        iconParams.width = (iconParams.width * scale).toInt()
        iconParams.height = (iconParams.height * scale).toInt()
        icon.layoutParams = iconParams

        // The layout's text size is replaced by 11sp times scale, so 0.8 gives 8.8sp.
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f * scale)

    }


    override fun bindBinding(
        binding: ItemGroupMoneyRequestBinding,
        item: FriendsGroup?,
        position: Int
    ) {
        // A null item leaves the row showing whatever it was last bound to.
        if (item == null) return
        binding.titleText.text = item.name
        val initials = item.name.initials
        // The adapter position goes in with the initials, so anything the label derives from it
        // follows the row's place in the list, not the group.
        binding.groupIcon.setGradientLabel(
            position,
            initials,
            dpToPx(16f),
            16 * scale
        )
    }

    override fun onItemClicked(item: FriendsGroup, position: Int) {
        super.onItemClicked(item, position)
        // Only the position reaches the listener, so it must index into the same list this adapter
        // currently shows.
        listener.onGroupClick(position)
    }

    override fun onItemLongClicked(item: FriendsGroup, position: Int) {
        super.onItemLongClicked(item, position)
        listener.onGroupOptionsClick(position)
    }
}
