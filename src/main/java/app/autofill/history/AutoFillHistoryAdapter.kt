/*
 * Shows auto-fill card entries as swipeable list rows. The base adapter creates each row through
 * inflateBinding and fills it through bindBinding, and AutoFillDiffCallback decides which rows
 * change. Taps on the card image or the edit icon go to onEdit, and the delete icon goes to
 * onDelete. Each bound row is then handed to a SwipeRevealHelper, which reads the adapter's list
 * only when it needs it.
 */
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

class AutoFillHistoryAdapter(
    private val onDelete: (AutoFillResponse) -> Unit,
    private val onEdit: (AutoFillResponse) -> Unit,
) : BaseListAdapter<AutoFillResponse, ItemAutoCardHistoryBinding>(AutoFillDiffCallback()) {

    /**
     * The lambda returns currentList at the moment it is called, so the helper sees the newest
     * list after later submissions replace it.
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
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemAutoCardHistoryBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(
        binding: ItemAutoCardHistoryBinding,
        item: AutoFillResponse?,
        position: Int
    ) {
        // A null item rebinds nothing, so a recycled row keeps whatever it showed before.
        item?.let { item ->
            binding.autoCardImageView1.setOnClick { onCardClicked(item, it) }
            // Coil loads the card image asynchronously and sets it on the view when it arrives.
            Coil.imageLoader(binding.autoCardImageView1.context).enqueue(
                ImageRequest.Builder(binding.autoCardImageView1.context)
                    .data(item.cardImage)
                    .target(binding.autoCardImageView1)
                    .build()
            )
            binding.autoCardTextView2.text = item.bankName
            binding.autoCardTextView3.text = item.cardNumber
            binding.autoCardImageView2.setOnClick { view -> onDeleteClicked(item, view) }
            binding.autoCardImageView3.setOnClick { view -> onEditClicked(item, view) }
            binding.autoCardTextView1.setAmountText(item.amount, Currency.Amd)
            // The minimum amount is shown as the raw number followed by the AMD code, e.g. "5000
            // AMD", inside the minAmountFormat string.
            binding.autoCardTextView4.text = binding.root.context.getString(
                ResourceIds2.minAmountFormat,
                "${item.minAmount} ${Currency.Amd.code}"
            )
            swipeHelper.bindSwipeLayout(binding.root, item)
        }
    }
}
