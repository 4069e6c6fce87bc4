/*
 * Fills a selection dialog with SelectionItem rows, each with an optional icon, a string-resource
 * title and a "new" marker. A click runs the item's own action first, then the shared selected
 * callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.lifecycle.flows.setImageRes as setImage
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.databinding.ItemDialogSelectionBinding

class SelectionDialogAdapter(
    private val selected: () -> Unit
) : BaseListAdapter<SelectionItem, ItemDialogSelectionBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemDialogSelectionBinding {
        return ItemDialogSelectionBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemDialogSelectionBinding, item: SelectionItem?, position: Int) {
        if (item == null) return
        // With no icon the view is set to GONE rather than INVISIBLE, so it takes no space and the
        // title moves left.
        if (item.iconRes != null) {
            binding.imageView1.visibility = View.VISIBLE
            binding.imageView1.setImage(item.iconRes)
        } else binding.imageView1.visibility = View.GONE

        binding.textView2.text = binding.root.context.getString(item.titleRes)

        binding.textView1.isVisible = item.isNew
    }

    /**
     * Unlike the other adapters here, this override does not call the base onItemClicked.
     */
    override fun onItemClicked(item: SelectionItem, position: Int) {
        item.onClickListener()
        selected()
    }
}
