/*
 * Decides for DiffUtil that two friend groups are the same row when their ids match, and that the
 * row needs rebinding only when its name or selected flag changes.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.FriendsGroup

class FriendsGroupDiffCallback : DiffUtil.ItemCallback<FriendsGroup>() {
    // オブジェクトが同じ ID を持っているかの比較
    override fun areItemsTheSame(oldItem: FriendsGroup, newItem: FriendsGroup): Boolean {
        return oldItem.id == newItem.id
    }

    // 内容が変更されたかの比較
    override fun areContentsTheSame(oldItem: FriendsGroup, newItem: FriendsGroup): Boolean {
        return oldItem.name == newItem.name &&
                oldItem.selected == newItem.selected
    }
}
