/*
 * Shows the sponsors of a split bill with the amount each one was asked for and, when it is set,
 * the approved amount and a status. A non-null amountApproved is what marks a sponsor as approved,
 * and both amounts are formatted in the Amd currency.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.constants.Currency
import app.lifecycle.flows.setAmountText
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsorsResponse
import com.ixmetix.fast_and_shift.databinding.ItemSplitBillHistoryBinding

class SplitBillHistoryAdapter :
    BaseListAdapter<SplitBillSponsorsResponse, ItemSplitBillHistoryBinding>() {


    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemSplitBillHistoryBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemSplitBillHistoryBinding,
        item: SplitBillSponsorsResponse?,
        position: Int,
    ) {
        bindItem(
            binding,
            item,
            position
        )
    }

    private fun bindItem(
        binding: ItemSplitBillHistoryBinding,
        data: SplitBillSponsorsResponse?,
        position: Int,
    ) {
        if (data == null) return

        // The row's date field holds the sponsor name.
        binding.dateText.text = data.name
        binding.requestedAmount.setAmountText(data.amountRequested, Currency.Amd)

        // Both branches set the visibility, text and colour, because rows are reused and a row
        // that showed an approved sponsor must be reset when it is bound to an unapproved one.
        if (data.amountApproved != null) {
            binding.approvedAmount.visibility = View.VISIBLE
            binding.approvedAmount.setAmountText(data.amountApproved, Currency.Amd)
            binding.statusText.text =
                binding.root.context.getString(ResourceIds2.approvedStatus)
            binding.statusText.setTextColor(binding.root.context.getColor(ColorIds.approvedStatus))
        } else {
            // GONE collapses the space, so the row shows only the requested amount.
            binding.approvedAmount.visibility = View.GONE
            binding.statusText.text =
                binding.root.context.getString(ResourceIds2.notApprovedStatus)
            binding.statusText.setTextColor(binding.root.context.getColor(ColorIds.notApprovedStatus))
        }
    }
}
