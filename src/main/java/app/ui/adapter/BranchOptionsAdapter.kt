/*
 * Shows search options as selectable rows: each row displays the option's text, and its root
 * view's selected state mirrors the option's flag. Tapping a row passes the option to the
 * selectBody callback. The base adapter is typed with Any, so bindBinding and onItemClicked cast
 * items to SearchOptions before delegating.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.data.model.response.SearchOptions
import com.ixmetix.fast_and_shift.databinding.ItemBranchBinding
import app.ui.list.BaseListAdapter

class BranchOptionsAdapter(
    private val selectBody: (item: SearchOptions) -> Unit = {},
) : BaseListAdapter<Any, ViewBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBranchBinding {
        return ItemBranchBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ViewBinding,
        item: Any?,
        position: Int
    ) {
        // An item that is not a SearchOptions throws ClassCastException here.
        bindOption(binding as ItemBranchBinding, item as SearchOptions?, position)
    }

    fun bindOption(binding: ItemBranchBinding, item: SearchOptions?, position: Int) {
        // A null item returns early, leaving the row's text and selection unchanged.
        val item = item ?: return

        binding.branchTextView1.text = item.text

        // The adapter never changes isSelected itself; it only reflects the item's flag on each
        // bind.
        binding.root.isSelected = item.isSelected
    }

    override fun onItemClicked(item: Any, position: Int) {
        onSelect(item as SearchOptions, position)
    }

    fun onSelect(item: SearchOptions, position: Int) {
        selectBody.invoke(item)
    }
}
