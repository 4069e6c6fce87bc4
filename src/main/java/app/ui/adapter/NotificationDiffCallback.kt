/*
 * Tells DiffUtil how to compare notifications: rows are the same item when their ids match, and
 * they rebind only when isRead changes, which updates the unread icon.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.clean.Notifications

class NotificationDiffCallback : DiffUtil.ItemCallback<Notifications>() {
    override fun areContentsTheSame(oldItem: Notifications, newItem: Notifications) =
        oldItem.isRead == newItem.isRead

    override fun areItemsTheSame(oldItem: Notifications, newItem: Notifications) =
        oldItem.id == newItem.id
}
