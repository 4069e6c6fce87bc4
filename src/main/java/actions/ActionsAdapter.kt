package actions

import android.view.LayoutInflater
import android.view.ViewGroup
import app.lifecycle.flows.setImageRes
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.databinding.ItemServiceCategoryBinding

/**
 * The quick actions of home, an icon over its title each; a click reports the action's id.
 */
class ActionsAdapter(
    private val onActionClick: (Int) -> Unit
) : BaseListAdapter<ActionItem, ItemServiceCategoryBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemServiceCategoryBinding =
        ItemServiceCategoryBinding.inflate(inflater, parent, false)

    override fun bindBinding(binding: ItemServiceCategoryBinding, item: ActionItem?, position: Int) {
        if (item == null) return
        binding.logo.setImageRes(item.icon)
        binding.labelText.text = item.title
    }

    override fun onItemClicked(item: ActionItem, position: Int) {
        onActionClick(item.id)
    }
}
