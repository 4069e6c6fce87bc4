/*
 * Rows are matched by group name and rebound only when totalAmount changes, so a new color alone
 * leaves the row unchanged on screen.
 */
package ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.SpendingGroup

class SpendingGroupDiffCallback : DiffUtil.ItemCallback<SpendingGroup>() {
    override fun areContentsTheSame(
        oldItem: SpendingGroup,
        newItem: SpendingGroup
    ): Boolean {
        return oldItem.totalAmount == newItem.totalAmount
    }

    override fun areItemsTheSame(
        oldItem: SpendingGroup,
        newItem: SpendingGroup
    ): Boolean {
        return oldItem.name == newItem.name
    }
}
