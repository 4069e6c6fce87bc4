/*
 * A paging RecyclerView adapter that shows FastexTransaction rows, filling each row from the item
 * loaded at its position. Amounts use two or four decimals depending on their fraction digits.
 * Rows are matched by creation time plus volume and redrawn only when asset, type or type label
 * change.
 */
package app.history4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.constants.formatWithCurrencyLocale
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import com.ixmetix.fast_and_shift.data.model.response.FastexTransaction
import com.ixmetix.fast_and_shift.databinding.ItemFastexTransactionBinding
import java.math.BigDecimal

class FastexHistoryAdapter :
    PagingDataAdapter<FastexTransaction, FastexHistoryAdapter.TransactionViewHolder>(TransactionDiffCallback()) {


    inner class TransactionViewHolder(
        private val binding: ItemFastexTransactionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            // A null item, such as a placeholder not yet loaded, leaves the row's views as they
            // were.
            getItem(position)?.let { transaction ->
                binding.apply {
                    textView12.text = transaction.asset

                    textView16.text = transaction.created
                    textView15.text = transaction.typeLabel

                    textView8.setAmountTextWithDefaults(
                        amount = transaction.volume,
                        decimalPlaces = precisionFor(transaction.volume ?: 0.0)
                    )

                    textView14.text = transaction.systemCommission.formatWithCurrencyLocale(
                        fractionDigits = precisionFor(transaction.systemCommission ?: 0.0)
                    )

                    // The divider is hidden only on the last item of the currently loaded
                    // snapshot, so it can reappear once the next page is appended.
                    val list = snapshot().items
                    divider.visibility = if (position == list.size - 1) {
                        android.view.View.GONE
                    } else {
                        android.view.View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemFastexTransactionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(position)
    }

    // Four decimals when any of the first four fraction digits is non-zero, otherwise two.
    fun precisionFor(value: Double): Int {
        // Going through toString gives the short decimal form rather than the full binary
        // expansion of the double; toPlainString below also avoids exponent notation.
        val decimal = BigDecimal(value.toString()).stripTrailingZeros()

        val plain = decimal.toPlainString()
        val raw = plain.substringAfter('.', "")

        // Whole numbers end here; for example, 100.0 strips to "100" with no fraction and gives 2.
        if (raw.isEmpty()) return 2

        // After stripping, the fraction ends in a non-zero digit, and padStart pads on the left:
        // 1.5 gives "5", then "0005", then 4; 0.00001 gives "00001", then "0000", then 2.
        val firstSignificant = raw.padStart(4, '0').take(4)

        return if (firstSignificant.any { it != '0' }) 4 else 2
    }

    private class TransactionDiffCallback : DiffUtil.ItemCallback<FastexTransaction>() {
        override fun areContentsTheSame(
            oldItem: FastexTransaction,
            newItem: FastexTransaction
        ): Boolean {
            // Volume and commission are not compared, so a change to only those fields does not
            // rebind the row.
            return oldItem.asset == newItem.asset &&
                    oldItem.type == newItem.type &&
                    oldItem.typeLabel == newItem.typeLabel

        }
        override fun areItemsTheSame(oldItem: FastexTransaction, newItem: FastexTransaction): Boolean {
            return oldItem.created + oldItem.volume == newItem.created + newItem.volume
        }
    }

}
