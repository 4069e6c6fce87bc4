/*
 * Shows an account that is still in process as only an icon and a bank name, with no click
 * handling.
 */
package app.bank.ui

import app.base.BaseAccountViewHolder
import app.constants.BankCode
import coil.load
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.AccountItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.InProcessBankAccountBinding

class InProcessAccountViewHolder(private val itemBinding: InProcessBankAccountBinding) :
    BaseAccountViewHolder(itemBinding) {

    override fun bind(item: PaymentItem?) {
        bindAccount(item as AccountItem?)
    }

    fun bindAccount(item: AccountItem?) {
        // There is no early return on null. The title text is set to null, and the icon check
        // compares against the null-safe bank value.
        itemBinding.icon.apply {
            val iconRes = if (item?.bank == BankCode.Evoca.code) R.drawable.evoca else R.drawable.fast
            load(iconRes)
        }
        itemBinding.titleText.text = item?.bankName
    }

}
