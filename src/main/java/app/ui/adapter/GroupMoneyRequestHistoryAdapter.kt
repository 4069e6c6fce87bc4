/*
 * Lists group money request history in one of two row styles, chosen at construction by showArrow.
 * Inflation fixes each row's margin, background and whether the arrow or the request label shows.
 * Binding then fills rows differently for the user's own requests and for requests from others,
 * and may hide the request label again. Amounts always show in Amd, and a tap hands the item to
 * the optional onClick.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.constants.formatAmount
import app.constants.Currency
import app.lifecycle.flows.dpToPxSystem as dpToPxInt
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setClickListener
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.databinding.ItemGroupMoneyRequestApprovedHistoryBinding
import app.ui.list.BaseListAdapter

class GroupMoneyRequestHistoryAdapter(
    private val showArrow: Boolean,
    private val onClick: ((GroupMoneyRequestHistory) -> Unit)? = null
) : BaseListAdapter<GroupMoneyRequestHistory, ItemGroupMoneyRequestApprovedHistoryBinding>() {

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemGroupMoneyRequestApprovedHistoryBinding {
        return ItemGroupMoneyRequestApprovedHistoryBinding.inflate(inflater, parent, false)
            .apply {
                // The style is set at inflation, not at bind, because showArrow never changes;
                // arrow rows end their content 8dp from the edge, the others 16dp.
                if (showArrow) {
                    val contentParams = content.layoutParams
                    contentParams as ViewGroup.MarginLayoutParams
                    contentParams.marginEnd = dpToPxInt(8)
                    root.setBackgroundResource(R.drawable.gradient_blue_selectable2)
                    arrow.visibility = View.VISIBLE
                    request.visibility = View.GONE
                } else {
                    val contentParams = content.layoutParams
                    contentParams as ViewGroup.MarginLayoutParams
                    contentParams.marginEnd = dpToPxInt(16)
                    root.setBackgroundResource(R.drawable.gradient_blue_selectable)
                    arrow.visibility = View.GONE
                    request.visibility = View.VISIBLE
                }
            }
    }

    override fun bindBinding(
        binding: ItemGroupMoneyRequestApprovedHistoryBinding,
        item: GroupMoneyRequestHistory?,
        position: Int
    ) {
        if (item == null) return

        // Own requests show the group name and total requested, and other rows show the sender and
        // the total approved.
        if (item.myRequests) {
            binding.dateText.text = item.groupName
            // The label is hidden here whatever showArrow says.
            binding.request.visibility = View.GONE
            binding.amount.setAmountText(
                amount = item.totalRequestedAmount,
                currency = Currency.Amd
            )
        } else {
            binding.dateText.text = item.fromUser
            binding.amount.setAmountText(
                amount = item.totalApprovedAmounts,
                currency = Currency.Amd
            )
            // Only a non-null, non-zero requested amount fills the label; null or 0.0 hides it.
            if (item.totalRequestedAmount != null &&
                item.totalRequestedAmount != 0.0
            ) {
                val text = binding.root.context.getString(
                    R.string.group_requested_from_you,
                    formatAmount(item.totalRequestedAmount)
                )
                binding.request.text = text
                // Arrow-style rows keep the label hidden even when there is an amount, matching
                // their state at inflation.
                binding.request.visibility = if (showArrow) View.GONE else View.VISIBLE
            } else {
                // Visibility is set to GONE here and restored above on rebind when an amount is
                // present.
                binding.request.visibility = View.GONE
            }
        }

        binding.noteText.text = item.date

        // The listener is replaced on every bind, so a recycled row reports its current item; with
        // onClick null a tap does nothing.
        binding.root.setClickListener { onClick?.invoke(item) }
    }
}
