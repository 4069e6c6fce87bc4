/*
 * Guides list diffing for friends: rows are the same item when phone and name match, and unchanged
 * only when both are the same instance.
 */
package app.friends

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.Friend

class FriendDiffCallback : DiffUtil.ItemCallback<Friend>() {
        override fun areItemsTheSame(oldItem: Friend, newItem: Friend): Boolean {
            return oldItem.phone == newItem.phone
                    && oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: Friend, newItem: Friend): Boolean {
            return oldItem === newItem
        }
    }
