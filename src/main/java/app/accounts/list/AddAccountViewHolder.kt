/*
 * Row holder for the add button: binding ignores the item and attaches a click handler that calls
 * the listener's add-account callback.
 */
package app.accounts.list

import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.ItemAddAccountBinding
import app.base.BaseAccountViewHolder

class AddAccountViewHolder(
    itemBinding: ItemAddAccountBinding,
    private val listener: AccountActionListener
) : BaseAccountViewHolder(itemBinding) {

    override fun bind(item: PaymentItem?) {
        // Set on each bind, so a recycled holder keeps the handler.
        binding.root.setOnClick { onAddClicked() }
    }

    private fun onAddClicked() {
        listener.onAddAccount()
    }
}
