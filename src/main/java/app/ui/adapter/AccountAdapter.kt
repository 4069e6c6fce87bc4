/*
 * Shows AccountItem rows in a RecyclerView. ListAdapter diffs each submitted list with
 * AccountDiffCallback, and every row is an AccountViewHolder over an inflated
 * ItemHomeAccountBinding. Binding passes the item and the click callback on to the holder.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.databinding.ItemHomeAccountBinding

class AccountAdapter(
    private val onItemClick: (AccountItem) -> Unit
) : ListAdapter<AccountItem, AccountViewHolder>(AccountDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        return AccountViewHolder(
            ItemHomeAccountBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Reads the item at position from the list last submitted, then lets the holder set its text,
     * icon, balance and row click.
     */
    fun bindAccount(holder: AccountViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onItemClick)
    }

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) =
        bindAccount(holder, position)
}
