/*
 * Shows transaction entries in a RecyclerView and uses TransactionDiffCallback to compare old and
 * new lists. ListAdapter passes each position to onBindViewHolder, which asks the inner
 * TransactionViewHolder to read that entry from currentList and fill in the amount, date, merchant
 * and promo code texts.
 */
package app.history3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.format.PromoCodeFormatter
import app.lifecycle.flows.reformatDateTime as formatDate
import adapter.ListItem
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.databinding.ItemYerevanCityHistoryBinding

private class TransactionDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areContentsTheSame(
        oldItem: ListItem,
        newItem: ListItem
    ): Boolean {
        // Only two Transactions with equal totalAmount and label count as unchanged; any other
        // pair of ListItems is reported as changed and rebound.
        return (newItem is Transactions) && oldItem is Transactions &&
                (oldItem.totalAmount == newItem.totalAmount) && oldItem.label == newItem.label
    }

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        // Identity rests on the id alone, so an entry that keeps its id but gets a new amount is
        // shown as a change rather than a removal and an insertion.
        return oldItem.id == newItem.id
    }
}

open class TransactionHistoryAdapter : ListAdapter<ListItem, TransactionHistoryAdapter.TransactionViewHolder>(TransactionDiffCallback()) {
    /**
     * Declared inner so that it can read the enclosing adapter's currentList.
     */
    inner class TransactionViewHolder(
        private val binding: ItemYerevanCityHistoryBinding,
        ) : RecyclerView.ViewHolder(binding.root) {
        fun bindPosition(position: Int) {
            // An entry that is not a Transactions returns early and leaves the recycled views
            // showing whatever they held before.
            val item = currentList[position] as? Transactions ?: return
            // A null totalAmount or createdAt sets null text; dates use the dd.MM.yyyy pattern,
            // meaning day, month and four-digit year separated by dots.
            binding.amountText.text = item.totalAmount?.toString()
            binding.dateText.text = item.createdAt?.formatDate("dd.MM.yyyy")
            binding.titleText.text = item.merchantName
            binding.subtitleText.text = PromoCodeFormatter.format(item.promoCode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemYerevanCityHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bindPosition(position)
    }
}
