/*
 * Lists friend groups as selectable rows for a split-bill money request and reports taps to the
 * owner by position instead of by item. It uses FriendsGroupDiffCallback, so a change to a group's
 * name or selected flag rebinds its row.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants.initials
import app.lifecycle.flows.setGradientLabel
import app.lifecycle.flows.dp
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup
import com.ixmetix.fast_and_shift.databinding.ItemSplitGroupMoneyRequestBinding

class SplitGroupMoneyRequestAdapter(
    private val onClick: (index: Int) -> Unit,
) : BaseListAdapter<FriendsGroup, ItemSplitGroupMoneyRequestBinding>(FriendsGroupDiffCallback()) {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemSplitGroupMoneyRequestBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemSplitGroupMoneyRequestBinding,
        item: FriendsGroup?,
        position: Int,
    ) {
        bindItem(binding, item, position)
    }

    /**
     * Taps run the base handling first and then hand only the index to onClick, so the receiver
     * gets the position and not the group.
     */
    override fun onItemClicked(item: FriendsGroup, position: Int) {
        onItemClick(item, position)
    }

    private fun bindItem(
        binding: ItemSplitGroupMoneyRequestBinding,
        item: FriendsGroup?,
        position: Int,
    ) {
        if (item == null) return

        binding.actionText.text = item.name
        val label = item.name.initials
        binding.groupIcon.setGradientLabel(position, label, 12f.dp, 16f)

        // The highlight follows the item's selected flag, which this adapter never changes itself.
        binding.root.isSelected = item.selected
    }

    private fun onItemClick(item: FriendsGroup, position: Int) {
        super.onItemClicked(item, position)
        onClick(position)
    }
}
