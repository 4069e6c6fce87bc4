/*
 * Shows DateOption entries in a RecyclerView, diffed by DateOptionDiffCallback. Every row except
 * the last shows its displayText and sends clicks to onTextItemClick. The last row hides the text,
 * shows an image instead and sends clicks to onDatePickerClick.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixmetix.fast_and_shift.databinding.ItemDateQuickOptionBinding
import app.ui.list.BaseViewHolder

class DateOptionAdapter(
    val onTextItemClick: (DateOption) -> Unit,
    val onDatePickerClick: (DateOption) -> Unit
) : ListAdapter<DateOption, DateOptionAdapter.DateOptionViewHolder>(DateOptionDiffCallback()) {

    inner class DateOptionViewHolder(binding: ItemDateQuickOptionBinding) :
        BaseViewHolder(binding) {
        fun bind(position: Int) {
            val binding = binding as ItemDateQuickOptionBinding
            val item = getItem(position)
            // The last entry shows the date picker icon instead of text
            if (position == currentList.size - 1) {
                binding.value.visibility = View.GONE
                binding.image.visibility = View.VISIBLE
                binding.root.setOnClickListener { onDatePickerClick(item) }
            } else {
                binding.image.visibility = View.GONE
                binding.value.text = item.displayText
                binding.value.visibility = View.VISIBLE
                binding.root.setOnClickListener { onTextItemClick(item) }
            }
            // This is set in both branches so that a recycled view never keeps an earlier item's
            // selection state.
            binding.root.isSelected = item.selected
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DateOptionViewHolder {
        val binding = ItemDateQuickOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DateOptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DateOptionViewHolder, position: Int) {
        holder.bind(position)
    }
}
