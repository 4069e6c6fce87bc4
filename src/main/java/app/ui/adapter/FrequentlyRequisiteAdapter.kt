/*
 * Shows frequently used requisites as a single-choice list of service labels, where each row's
 * selection lives in the item's own isSelected flag. Taps reach selectItem through onItemClicked,
 * and selectByService lets callers choose a row by its service text. Both change the flags of the
 * items in currentList directly and notify rows by index, because the list itself is never
 * replaced.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.FrequentlyRequisite
import com.ixmetix.fast_and_shift.databinding.ItemFrequentlyRequisitesBinding

class FrequentlyRequisiteAdapter(
    private val onSelect: (FrequentlyRequisite) -> Unit,
) : BaseListAdapter<FrequentlyRequisite, ItemFrequentlyRequisitesBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemFrequentlyRequisitesBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemFrequentlyRequisitesBinding,
        item: FrequentlyRequisite?,
        position: Int,
    ) {
        bindItem(binding, item, position)
    }

    override fun onItemClicked(item: FrequentlyRequisite, position: Int) {
        selectItem(item, position)
    }

    private fun bindItem(binding: ItemFrequentlyRequisitesBinding, item: FrequentlyRequisite?, position: Int) {
        // A null item leaves the reused row's earlier text and selection as they were.
        if (item == null) return

        binding.textView.text = item.service
        binding.textView.isSelected = item.isSelected
    }

    fun selectByService(service: String) {
        currentList.forEachIndexed { index, frequentlyRequisite ->
            frequentlyRequisite.isSelected = frequentlyRequisite.service == service
            notifyItemChanged(index)
        }
    }

    fun selectItem(item: FrequentlyRequisite, position: Int) {
        super.onItemClicked(item, position)
        item.isSelected = true
        notifyItemChanged(position)
        // The tapped row is marked and redrawn first, and then only the other rows that were
        // selected are cleared and redrawn.
        currentList.forEachIndexed { index, frequentlyRequisite ->
            if (index != position && frequentlyRequisite.isSelected) {
                frequentlyRequisite.isSelected = false
                notifyItemChanged(index)
            }
        }

        // The callback runs after the other rows have been cleared.
        onSelect(item)
    }
}
