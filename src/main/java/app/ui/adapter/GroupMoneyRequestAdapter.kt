/*
 * Binds group money request history rows, using two layouts on one binding. For the user's own
 * requests (myRequests), the row shows the group name, status, arrow and a progress bar of
 * approved against requested amount, and the whole row opens the item. For requests from others,
 * it shows who asked, a requested-amount line and an action button that goes to
 * onActionButtonClick. Every view's visibility is set in both branches because rows are recycled.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.constants.formatAmount
import app.constants.Currency
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.ui.list.BaseListAdapter
import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.databinding.ItemGroupMoneyRequestPendingHistoryBinding

class GroupMoneyRequestAdapter(
    private val onItemClick: (GroupMoneyRequestHistory) -> Unit,
    private val onActionButtonClick: (GroupMoneyRequestHistory) -> Unit
) : BaseListAdapter<Any, ViewBinding>() {
    override fun bindBinding(holder: ViewBinding, item: Any?, position: Int) {
        bindHistory(holder as ItemGroupMoneyRequestPendingHistoryBinding, item as GroupMoneyRequestHistory?, position)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemGroupMoneyRequestPendingHistoryBinding {
        return ItemGroupMoneyRequestPendingHistoryBinding.inflate(inflater, parent, false)
    }

    fun bindHistory(
        binding: ItemGroupMoneyRequestPendingHistoryBinding,
        history: GroupMoneyRequestHistory?,
        position: Int
    ) {
        if (history == null) return

        if (history.myRequests) {
            binding.groupName.text = history.groupName
            binding.actionButton.isVisible = false
            binding.request.isVisible = false
            binding.arrow.isVisible = true
            binding.status.isVisible = true
            // A null total and exactly 0.0 both count as no requested amount, and both hide the
            // amount and the progress bar.
            if (history.totalRequestedAmount != null && history.totalRequestedAmount != 0.0) {
                binding.amount.isVisible = true
                binding.progressBar.min = 0
                // Progress values are truncated to Int: a requested 1500.75 gives max 1500, and an
                // approved 600.9 gives progress 600.
                binding.progressBar.max = history.totalRequestedAmount?.toInt() ?: 0

                val approved = history.totalApprovedAmounts?.toInt() ?: 0

                // When nothing is approved, including a null total, the bar is hidden rather than
                // drawn empty.
                if (approved > 0) {
                    binding.progressBar.isVisible = true
                    binding.progressBar.progress = approved
                } else {
                    binding.progressBar.isVisible = false
                }
                binding.amount.setAmountTextWithDefaults(history.totalRequestedAmount, Currency.Amd)
            } else {
                binding.amount.isVisible = false
                binding.progressBar.isVisible = false
            }
            binding.root.setClickAction { onItemClick(history) }
        } else {
            // ResourceIds2.requested_by is formatted with fromUser as its argument.
            binding.groupName.text = binding.root.context.getString(ResourceIds2.requested_by, history.fromUser)
            binding.actionButton.isVisible = true
            binding.status.isVisible = false
            binding.progressBar.isVisible = false
            binding.arrow.isVisible = false
            binding.amount.isVisible = false
            // The action button uses a plain listener, unlike the row click in the other branch.
            binding.actionButton.setOnClickListener { onActionButtonClick(history) }
            // Clearing the row listener stops a recycled holder from still opening details left
            // over from an earlier myRequests binding.
            binding.root.setOnClickListener(null)

            // A non-zero requested amount shows the join label and the formatted amount line.
            // Otherwise the button gets service_connect_text and the request line is hidden.
            if (history.totalRequestedAmount != null  && history.totalRequestedAmount != 0.0) {
                binding.actionButton.text = binding.root.context.getString(ResourceIds2.join)
                val requestedAmount = binding.root.context.getString(ResourceIds2.requested_amount, formatAmount(history.totalRequestedAmount) )
                binding.request.text = requestedAmount
                binding.request.isVisible = true
            } else {
                binding.actionButton.text = binding.root.context.getString(ResourceIds2.service_connect_text)
                binding.request.isVisible = false
            }
        }
        // The date is set in both layouts.
        binding.date.text = history.date
    }
}
