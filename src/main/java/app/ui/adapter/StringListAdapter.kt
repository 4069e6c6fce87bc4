package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixmetix.fast_and_shift.databinding.ItemRecyclerStringBinding
import kotlin.Pair
import app.ui.list.BaseListAdapter

/**
 * The list shows only the string part of each pair, and the whole pair goes to onCall when its row
 * is clicked.
 */
class StringListAdapter(
    private val onCall: (Pair<Any, String>) -> Unit
) : BaseListAdapter<String, ItemRecyclerStringBinding>() {

    private var items = listOf<Pair<Any, String>>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRecyclerStringBinding {
        return ItemRecyclerStringBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemRecyclerStringBinding,
        item: String?,
        position: Int
    ) {
        if (item == null) return
        binding.itemText.text = item
    }

    override fun onItemClicked(item: String, position: Int) {
        super.onItemClicked(item, position)
        // Relies on items matching the submitted list by position.
        onCall(items[position])
    }

    /**
     * items is replaced after submitList, which may diff asynchronously, so both lists must have
     * the same order and size.
     */
    fun submitItems(list: List<Pair<Any, String>>) {
        submitList(list.map { it.second })
        items = list
    }
}
