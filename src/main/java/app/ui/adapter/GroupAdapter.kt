/*
 * Lists groups by name and passes taps and long presses to a GroupClickListener supplied by the
 * owner. The row's highlight comes from the item's nullable isSelected flag on every bind.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle.flows.setOnSafeClickListener as click
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.databinding.ItemGroupBinding

class GroupAdapter(private val listener: GroupClickListener) :
    BaseListAdapter<GroupResponse, ItemGroupBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemGroupBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemGroupBinding,
        item: GroupResponse?,
        position: Int,
    ) {
        bindItem(binding, item, position)
    }

    private fun bindItem(
        binding: ItemGroupBinding,
        item: GroupResponse?,
        position: Int,
    ) {
        if (item == null) return

        binding.titleText.text = item.name
        // A null flag counts as not selected, so a reused row drops any earlier highlight.
        binding.root.isSelected = item.isSelected ?: false
        binding.root.click { listener.onGroupClick(item) }
        binding.root.setOnLongClickListener {
            listener.onGroupLongClick(item)
            // Returning true consumes the long press, so it does not also fire the click handler.
            true
        }
    }

    interface GroupClickListener {
        fun onGroupClick(item: GroupResponse)
        fun onGroupLongClick(item: GroupResponse)
    }
}
