package app.autofill.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper
import app.constants.Currency
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.ResourceIds2
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse
import com.ixmetix.fast_and_shift.databinding.ItemAutoCardHistoryBinding

/**
 * Lists auto-fill entries as swipeable cards; tapping the card or its edit button both call
 * onEdit, and the delete button calls onDelete.
 */
class AutoFillHistoryAdapter(
    private val onDelete: (AutoFillResponse) -> Unit,
    private val onEdit: (AutoFillResponse) -> Unit,
) : BaseListAdapter<AutoFillResponse, ItemAutoCardHistoryBinding>(AutoFillDiffCallback()) {

    /**
     * Given a lambda rather than a snapshot so it always reads the adapter's current list after
     * each submit.
     */
    private val swipeHelper = SwipeRevealHelper { currentList }

    private fun onCardClicked(item: AutoFillResponse, view: View) {
        onEdit(item)
    }

    private fun onDeleteClicked(item: AutoFillResponse, view: View) {
        onDelete(item)
    }

    private fun onEditClicked(item: AutoFillResponse, view: View) {
        onEdit(item)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemAutoCardHistoryBinding {
        return ItemAutoCardHistoryBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemAutoCardHistoryBinding,
        item: AutoFillResponse?,
        position: Int
    ) {
        // A null item leaves the row's views and click listeners as they were from the previous
        // bind.
        item?.let { item ->
            binding.roundedView.setOnClick { onCardClicked(item, it) }
            Coil.imageLoader(binding.cardImage.context).enqueue(
                ImageRequest.Builder(binding.cardImage.context)
                    .data(item.cardImage)
                    .target(binding.cardImage)
                    .build()
            )
            binding.textView2.text = item.bankName
            binding.textView3.text = item.cardNumber
            // Each listener captures the item for this bind, so a recycled row reports the item it
            // was last bound to.
            binding.delete.setOnClick { view -> onDeleteClicked(item, view) }
            binding.edit.setOnClick { view -> onEditClicked(item, view) }
            binding.amount.setAmountText(item.amount, Currency.Amd)
            // The minimum amount is shown as the raw number followed by the AMD symbol, e.g. "5000
            // ֏", inside the minAmountFormat string.
            binding.textView4.text = binding.root.context.getString(
                ResourceIds2.minAmountFormat,
                "${item.minAmount} ${Currency.Amd.symbol}"
            )
            // Swipe state is bound last, after all content, for the same item as the rest of the
            // row.
            swipeHelper.bind(binding.swipeRoot, item)
        }
    }
}
