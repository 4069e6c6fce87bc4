/*
 * Lets DiffUtil match account rows by guid, then redraw a matched row only when the old and new
 * items differ by equals.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.AccountItem

class AccountDiffCallback : DiffUtil.ItemCallback<AccountItem>() {

    override fun areItemsTheSame(oldUser: AccountItem, newUser: AccountItem): Boolean {
        return oldUser.guid == newUser.guid
    }

    override fun areContentsTheSame(oldUser: AccountItem, newUser: AccountItem): Boolean {
        return oldUser == newUser
    }
}
