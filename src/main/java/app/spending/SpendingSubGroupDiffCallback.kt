/*
 * Tells DiffUtil how to compare spending subgroups: two rows are the same when both name and
 * groupId match, and a matched row is redrawn only when its price changes.
 */
package app.spending

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.SpendingSubGroup

class SpendingSubGroupDiffCallback : DiffUtil.ItemCallback<SpendingSubGroup>() {
    override fun areItemsTheSame(
        oldItem: SpendingSubGroup,
        newItem: SpendingSubGroup
    ) = oldItem.name == newItem.name && oldItem.groupId == newItem.groupId

    override fun areContentsTheSame(
        oldItem: SpendingSubGroup,
        newItem: SpendingSubGroup
    ) = oldItem.price == newItem.price
}
