/*
 * Fills one account row from an AccountItem. The account number and bank name go into the text
 * views, and a click on the whole row reports the item. Whether the bank code equals
 * BankCode.Evoca.code decides the icon and whether the balance area is shown. The balance is
 * written in AMD with the balance_text colour.
 */
package app.ui.adapter

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.constants.BankCode
import app.constants.Currency
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.lifecycle.flows.setImageRes as setDrawableRes
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.DrawableIds
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.databinding.ItemHomeAccountBinding

class AccountViewHolder(private val binding: ItemHomeAccountBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(card: AccountItem, clickCallback: (AccountItem) -> Unit) {
        binding.apply {
            detail.text = card.accountNumber
            name.text = card.bankName
            root.setClickAction { clickCallback(card) }
            // Picks the icon drawable: ic_evoca for the Evoca code, and ic_arca for every other
            // code.
            icon.setDrawableRes(colorForBank(card))

            // Balance and its dot are shown only for Evoca accounts
            val isEvoca = card.bank == BankCode.Evoca.code
            // Both visibilities are set on every bind because holders are recycled; without this,
            // a non-Evoca row reusing an Evoca holder would keep the old balance visible.
            balance.isVisible = isEvoca
            logo.isVisible = isEvoca
            if (isEvoca) showBalance(card.balance)
        }
    }

    private fun colorForBank(item: AccountItem): Int {
        return if (item.bank == BankCode.Evoca.code) DrawableIds.ic_evoca else DrawableIds.ic_arca
    }

    private fun showBalance(balance: Double?) {
        binding.balance.setAmountTextWithDefaults(
            amount = balance,
            currency = Currency.Amd,
            amountColorRes = ColorIds.balance_text
        )
    }
}
