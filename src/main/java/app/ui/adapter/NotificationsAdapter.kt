/*
 * Shows notifications as swipeable rows. Each bind writes text, title and createdAt into the row.
 * It shows the action link only when the action title is non-blank and shows the icon only for
 * unread items. Taps on the content, the action link and the delete container go to the three
 * constructor callbacks, and a delete tap counts only while the row is swiped open.
 * SwipeRevealHelper reads currentList through a lambda rather than a snapshot.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.data.model.clean.Notifications
import com.ixmetix.fast_and_shift.databinding.ItemNotificationBinding
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick

class NotificationsAdapter(
    private val onItemClick: (Notifications) -> Unit,
    private val onActionBtnClick: (Notifications) -> Unit,
    private val onDeleteClick: (Notifications) -> Unit
) : BaseListAdapter<Notifications, ViewBinding>(NotificationDiffCallback()) {

    private val swipeHelper = SwipeRevealHelper { currentList }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemNotificationBinding {
        return ItemNotificationBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ViewBinding,
        item: Notifications?,
        position: Int
    ) {
        bindNotification(binding as ItemNotificationBinding, item as Notifications?, position)
    }

    fun bindNotification(binding: ItemNotificationBinding, item: Notifications?, position: Int) {
        // A null item returns before any text or listener is set.
        val item = item ?: return

        binding.titleText.text = item.text
        binding.dateText.text = item.title
        binding.timeText.text = item.createdAt

        binding.contentLayout.setOnSafeClick { onItemClick(item) }

        val actionTitle = item.details?.actionTitle
        // isNullOrBlank hides the link alike for null details, a null title and a whitespace-only
        // title.
        if (!actionTitle.isNullOrBlank()) {
            binding.messageText.text = item.details?.actionTitle
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.setOnSafeClick { onActionBtnClick(item) }
        } else {
            binding.messageText.visibility = View.GONE
        }

        // A null isRead counts as unread, so the icon is shown.
        if (item.isRead == true) {
            binding.iconImage.visibility = View.GONE
        } else {
            binding.iconImage.visibility = View.VISIBLE
        }

        // Delete button click, only acted on while the row is swiped open
        binding.actionContainer.setOnSafeClick {
            if(binding.swipeContent.isOpened){
                onDeleteClick(item)
            }
        }

        // This runs on every bind and hands this row's swipe layout and item to the shared helper.
        swipeHelper.bindSwipeLayout(binding.swipeContent, item)
    }
}
