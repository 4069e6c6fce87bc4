/*
 * DiffUtil callback for Friend lists. Entries are matched by phone, and a matched entry counts as
 * unchanged when its name and amount are equal; other fields are ignored in both checks.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.Friend

class FriendDiffCallback : DiffUtil.ItemCallback<Friend>() {
    override fun areItemsTheSame(oldItem: Friend, newItem: Friend): Boolean {
        return hasSamePhone(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: Friend, newItem: Friend): Boolean {
        return hasSameDetails(oldItem, newItem)
    }

    fun hasSameDetails(oldItem: Friend, newItem: Friend): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.amount == newItem.amount
    }

    fun hasSamePhone(oldItem: Friend, newItem: Friend): Boolean {
        return oldItem.phone == newItem.phone
    }
}
