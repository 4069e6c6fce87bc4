/*
 * Renders the sponsors of a split bill as swipeable rows whose edit and remove actions go to the
 * ViewIds listener. Rows are compared with SplitBillSponsorDiffCallback. swipeHelper reads the
 * adapter's currentList through a lambda, so it gets the list as it stands at each call.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.constants.Currency
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.setAmountText
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor
import com.ixmetix.fast_and_shift.databinding.ItemSplitBillBinding
import adapter.ViewIds

class SplitBillSponsorAdapter(val listener: ViewIds) :
    BaseListAdapter<SplitBillSponsor, ItemSplitBillBinding>(SplitBillSponsorDiffCallback()) {


    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemSplitBillBinding.inflate(inflater, parent, false)

    override fun bindBinding(
        binding: ItemSplitBillBinding,
        item: SplitBillSponsor?,
        position: Int,
    ) {
        bindItem(binding, item, position)
    }

    /**
     * One helper is created for the adapter and shared by all of its rows.
     */
    private val swipeHelper = SwipeRevealHelper { currentList }

    private fun bindItem(binding: ItemSplitBillBinding, data: SplitBillSponsor?, position: Int) {
        if (data == null) return

        binding.subtitleText.text = data.displayName
        binding.statusText.text = data.numberForUI
        binding.delete.click { listener.onRemoveSponsor(data) }
        binding.edit.click { listener.onEditSponsorAmount(data) }
        // A tap on the edit icon or on the amount both call onEditSponsorAmount.
        binding.amount.click { listener.onEditSponsorAmount(data) }

        swipeHelper.bindSwipeLayout(binding.swipeRoot, data)

        binding.statusText.setSelected(data.hasError == true)
        // hasError is nullable, so only an explicit true shows the warning text; INVISIBLE keeps
        // its space so the row height stays the same.
        if(data.hasError == true) {
            binding.amountText.setVisibility(View.VISIBLE)
        }else {
            binding.amountText.setVisibility(View.INVISIBLE)
        }
        binding.amount.setAmountText(data.amount, Currency.Amd)

    }
}
