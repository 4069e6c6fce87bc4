/*
 * Binds an Evoca account row, showing the bank name, the account number and the available balance.
 * Taps on the row's controls become AccountActionListener calls: edit means top-up, the actions
 * area means refill and delete means delete, while tapping the number copies it. bind casts the
 * generic PaymentItem to AccountItem, so this holder only accepts account items.
 */
package app.bank.ui

import android.view.View
import app.accounts.list.AccountActionListener
import app.base.BaseAccountViewHolder
import app.constants.Currency
import app.util.copyText
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.EvocaBankAccountBinding

class EvocaAccountViewHolder(
    private val itemBinding: EvocaBankAccountBinding,
    private val listener: AccountActionListener
) : BaseAccountViewHolder(itemBinding) {

    override fun bind(item: PaymentItem?) {

        this.bindAccount(item as AccountItem?)
    }


    fun bindAccount(item: AccountItem?) {
        // A null item returns early and sets nothing, so the recycled views keep their earlier
        // text and their earlier click handlers.
        item ?: return
        itemBinding.apply {
            editButton.onClick {
                onTopUpClick(item, it)
            }
            actionsLayout.onClick {
                onRefillClick(item, it)
            }
            nameText.text = item.bankName
            numberText.text = item.accountNumber
            numberText.onClick {
                onAccountNumberClick(itemBinding, it)
            }
            // The currency is fixed to Amd here rather than read from the item.
            balanceText.setAmountText(
                amount = item.availableBalance(),
                currency = Currency.Amd
            )
            deleteButton.onClick {
                onDeleteClick(item, it)
            }
        }
    }

    private fun onTopUpClick(item: AccountItem, v: View) {
        listener.onTopUp(item)
    }

    private fun onRefillClick(item: AccountItem, v: View) {
        listener.onRefill(item)
    }

    private fun onAccountNumberClick(binding: EvocaBankAccountBinding, v: View) {
        binding.numberText.copyText()
    }

    private fun onDeleteClick(item: AccountItem, v: View) {
        listener.onDelete(item)
    }
}
