/*
 * Lists friends in two row layouts chosen by friend.active: view type 1 for active friends with a
 * working checkbox, 2 for inactive ones shown with the checkbox and avatar disabled. The list is
 * fixed at construction and read by position in getItemCount, getItemViewType and both bindFriend
 * methods. Checking or unchecking an active row reports its position and new state through call;
 * the checkbox state on each bind comes only from friend.selected, which this adapter never
 * writes.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.data.model.response.Friend
import com.ixmetix.fast_and_shift.databinding.ItemSelectFriendsActiveBinding
import com.ixmetix.fast_and_shift.databinding.ItemSelectFriendsDeactiveBinding

class SelectFriendsAdapter(
    private val friendList: List<Friend>,
    val call: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ActiveFriendViewHolder(private val binding: ItemSelectFriendsActiveBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindFriend(position: Int) {
            val friend = friendList[position]
            binding.statusText.text = friend.name
            binding.nameText.text = friend.phone
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = friend.selected

            // The listener is set after isChecked, so restoring the checkbox on rebind does not
            // fire call with the bound state. The previous listener of a recycled row is cleared
            // before isChecked is set, so no value reaches the old position.
            binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
                call.invoke(position, isChecked)
            }
        }
    }

    inner class DeactiveFriendViewHolder(private val binding: ItemSelectFriendsDeactiveBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Inactive rows get no listener and show only the phone, leaving the checkbox's checked
         * state as inflated.
         */
        fun bindFriend(position: Int) {
            val friend = friendList[position]
            binding.avatarImage.isEnabled = false
            binding.checkBox.isEnabled = false
            binding.nameText.text = friend.phone
        }
    }

    override fun getItemCount(): Int = friendList.size

    /**
     * 1 and 2 are the only types; onCreateViewHolder throws IllegalArgumentException for any
     * other.
     */
    override fun getItemViewType(position: Int): Int =
        if (friendList[position].active) 1 else 2

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> ActiveFriendViewHolder(
                ItemSelectFriendsActiveBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            2 -> DeactiveFriendViewHolder(
                ItemSelectFriendsDeactiveBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * Each holder binds by position; onCreateViewHolder makes only these two holder classes, so
     * every holder is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ActiveFriendViewHolder) {
            holder.bindFriend(position)
        } else if (holder is DeactiveFriendViewHolder) {
            holder.bindFriend(position)
        }
    }
}
