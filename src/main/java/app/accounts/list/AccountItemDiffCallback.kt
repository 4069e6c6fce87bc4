/*
 * Decides whether two account items are the same list entry (whole-object equality) and whether a
 * matched entry's content is unchanged (equal available balance).
 */
package app.accounts.list

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.AccountItem

class AccountItemDiffCallback : DiffUtil.ItemCallback<AccountItem>() {
    override fun areItemsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
        oldItem.isSameAccount(newItem)

    override fun areContentsTheSame(oldItem: AccountItem, newItem: AccountItem): Boolean =
        oldItem.haveSameBalance(newItem)

    private fun AccountItem.haveSameBalance(other: AccountItem): Boolean =
        this.availableBalance == other.availableBalance

    /**
     * Whole-object equality means any change caught by equals makes the item count as a different
     * entry, not an update.
     */
    private fun AccountItem.isSameAccount(other: AccountItem): Boolean =
        this == other
}
