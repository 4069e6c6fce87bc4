package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil

class QuickOptionDiffCallback : DiffUtil.ItemCallback<Option>() {
    // Contents are compared by selection state only, as for the date options.
    override fun areContentsTheSame(oldItem: Option, newItem: Option): Boolean {
        return oldItem.selected == newItem.selected
    }

    override fun areItemsTheSame(oldItem: Option, newItem: Option): Boolean {
        return oldItem.value == newItem.value
    }
}
