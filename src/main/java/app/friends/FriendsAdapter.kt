/*
 * Binds friend rows in a swipeable list, showing name and display phone and routing delete taps to
 * the supplied callback. The swipe helper reads the adapter's current list through a lambda, so it
 * sees whatever list was last submitted when it runs.
 */
package app.friends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.databinding.ItemFriendBinding

class FriendsAdapter(private val onDelete: (item: Friend) -> Unit) : BaseListAdapter<Friend, ItemFriendBinding>(FriendDiffCallback()) {

    private val swipeHelper = SwipeRevealHelper { currentList }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemFriendBinding {
        return ItemFriendBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binder: ItemFriendBinding, item: Friend?, position: Int) {

        // A null item leaves the row untouched, so a recycled view keeps its previous contents.
        item?.let {friend ->
            binder.nameText.text = friend.name
            binder.statusText.text = friend.displayPhone

            binder.deleteImage.onClick { onDelete(friend) }
            swipeHelper.bindSwipeLayout(binder.swipeLayout, friend)

            binder.statusText.isSelected = friend.hasError

            if(friend.hasError){
                binder.subtitleText.visibility = View.VISIBLE
            }
            else{
                // INVISIBLE rather than GONE keeps the subtitle's space, so row height stays the
                // same in both error states.
                binder.subtitleText.visibility = View.INVISIBLE
            }
        }
    }
}
