/*
 * Renders transactions as rows of icon, label, date, merchant, amount and colored status. The
 * icon, status text and status color are all resolved through TransactionDisplayMapper from the
 * subtype and status. Clicked transactions go to the constructor callback.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants.Currency
import app.constants.PaymentSourceType
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.reformatDateTime as toFormattedDate
import app.ui.list.BaseListAdapter
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.databinding.ItemHomeTransactionBinding
import app.display.TransactionDisplayMapper

class TransactionAdapter(
    private val call: (Transactions) -> Unit
) : BaseListAdapter<Transactions, ItemHomeTransactionBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemHomeTransactionBinding {
        return ItemHomeTransactionBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemHomeTransactionBinding, item: Transactions?, position: Int) {
        if (item == null) return
        val iconRes = TransactionDisplayMapper.iconRes(item.subtype)

        binding.image.load(iconRes)

        val context = binding.root.context

        binding.apply {
            labelText.text = item.label

            // A null createdAt sets the date text to null, so the field shows empty.
            dateText.text = item.createdAt?.toFormattedDate("dd.MM.yyyy")

            merchantText.text = item.merchantName

            // When PaymentSourceType.isXWallet accepts the payment method, the amount is shown in
            // AmdC; any other method gets Amd.
            val currency = if (PaymentSourceType.isXWallet(item.paymentMethod))
                Currency.AmdC else Currency.Amd

            amount.setAmountText(
                item.totalAmount, currency
            )

            // Text and color are derived from the same status value, so they always match for a
            // row.
            statusText.text = TransactionDisplayMapper.statusText(context, item.status)
            statusText.setTextColor(
                context.getColor(TransactionDisplayMapper.statusColor(item.status))
            )
        }
    }

    /**
     * The base handling runs first, then the callback receives the clicked transaction.
     */
    override fun onItemClicked(item: Transactions, position: Int) {
        super.onItemClicked(item, position)
        call(item)
    }
}
