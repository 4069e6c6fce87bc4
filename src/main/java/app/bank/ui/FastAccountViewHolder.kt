/*
 * Binds a Fast bank account row, with the bank name as the subtitle and the account number as the
 * title. Edit, row and delete taps go to the AccountActionListener as top-up, refill and delete.
 * Unlike the Evoca holder, this row shows no balance. bind casts PaymentItem to AccountItem, so
 * any other payment item type throws.
 */
package app.bank.ui

import android.view.View
import app.accounts.list.AccountActionListener
import app.base.BaseAccountViewHolder
import app.util.copyText
import app.lifecycle.flows.setOnSafeClickListener as onClick
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.FastBankAccountBinding

class FastAccountViewHolder(
    private val itemBinding: FastBankAccountBinding,
    private val listener: AccountActionListener
    ) : BaseAccountViewHolder(itemBinding) {

    override fun bind(item: PaymentItem?) {
        this.bindAccount(item as AccountItem?)
    }

    fun bindAccount(item: AccountItem?) {
        // On null, the views keep their recycled contents and their earlier listeners.
        item ?: return
        itemBinding.apply {
            editButton.onClick {
                onTopUpClick(item, it)
            }
            contentLayout.onClick {
                onRefillClick(item, it)
            }
            subtitleText.text = item.bankName
            titleText.text = item.accountNumber
            // Tapping the title copies the account number that it shows.
            titleText.onClick {
                onAccountNumberClick(itemBinding, it)
            }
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

    private fun onAccountNumberClick(binding: FastBankAccountBinding, v: View) {
        binding.titleText.copyText()
    }

    private fun onDeleteClick(item: AccountItem, v: View) {
        listener.onDelete(item)
    }
}
