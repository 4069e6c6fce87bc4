/*
 * Lists Option values as rows whose text is each option's value and whose selected state comes
 * from item.selected. A single itemsEnabled flag, changed only through setEnabled, enables or
 * disables every row at once; setEnabled calls notifyDataSetChanged so all rows rebind and pick up
 * the flag. Clicks pass the Option to onItemClick.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.list.BaseViewHolder
import com.ixmetix.fast_and_shift.databinding.ItemQuickOptionBinding

class QuickOptionAdapter(
    val onItemClick: (Option) -> Unit
) : ListAdapter<Option, QuickOptionAdapter.QuickOptionViewHolder>(QuickOptionDiffCallback()) {

    var itemsEnabled: Boolean = true
        private set

    inner class QuickOptionViewHolder(binding: ItemQuickOptionBinding) : BaseViewHolder(binding) {

        fun bind(item: Option) {
            val itemBinding = binding as ItemQuickOptionBinding
            itemBinding.optionText.text = item.value.toString()

            itemBinding.root.isSelected = item.selected
            // A disabled root does not perform clicks, so the listener below stays silent while
            // itemsEnabled is false.
            itemBinding.root.isEnabled = itemsEnabled
            itemBinding.root.setOnClickListener { onItemClicked(item) }
        }

        private fun onItemClicked(item: Option) {
            onItemClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickOptionViewHolder {
        val binding = ItemQuickOptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return QuickOptionViewHolder(binding)
    }

    fun setEnabled(enabled: Boolean) {
        itemsEnabled = enabled
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: QuickOptionViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

}
