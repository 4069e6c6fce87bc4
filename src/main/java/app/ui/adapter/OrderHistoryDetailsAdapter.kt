/*
 * Lists each member's share of a group money request order: their name, the requested amount
 * inside a formatted sentence, and the approved amount in Amd.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.constants.formatAmount
import app.constants.Currency
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.toDoubleOrZero as toDoubleValue
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestOrder
import com.ixmetix.fast_and_shift.databinding.ItemGroupMoneyRequestHistoryDetailsBinding
import app.ui.list.BaseListAdapter

class OrderHistoryDetailsAdapter :
    BaseListAdapter<GroupMoneyRequestOrder, ItemGroupMoneyRequestHistoryDetailsBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemGroupMoneyRequestHistoryDetailsBinding {
        return ItemGroupMoneyRequestHistoryDetailsBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemGroupMoneyRequestHistoryDetailsBinding,
        item: GroupMoneyRequestOrder?,
        position: Int
    ) {
        // A null item leaves the row with whatever it showed before.
        if (item == null) return
        binding.nameText.text = item.displayName
        binding.totalText.text = binding.root.context.getString(
            R.string.group_requested_from_you,
            formatAmount(item.amountRequested.toDoubleValue())
        )
        binding.amount.setAmountText(
            amount = item.amountApproved,
            currency = Currency.Amd
        )
    }
}
