/*
 * Lets ListAdapter match DateOption rows by value, so a row whose displayText changes while its
 * selection stays the same is not rebound.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil

class DateOptionDiffCallback : DiffUtil.ItemCallback<DateOption>() {
    override fun areContentsTheSame(oldItem: DateOption, newItem: DateOption): Boolean {
        // Contents are compared by selection state only
        return oldItem.selected == newItem.selected
    }

    override fun areItemsTheSame(oldItem: DateOption, newItem: DateOption): Boolean {
        return oldItem.value == newItem.value
    }
}
