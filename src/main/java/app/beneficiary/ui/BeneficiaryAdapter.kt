/*
 * Renders each beneficiary as a swipe-to-reveal row with an icon, name and number, plus edit and
 * delete icons that call back with the row's item. Those icons act only while the row is swiped
 * open, and they close it after calling back. The divider is hidden on the last row, so with three
 * items only position 2 loses it. A SwipeRevealHelper is tied to each row on every bind and reads
 * the adapter's live list.
 */
package app.beneficiary.ui

import app.constants.BeneficiaryType
import app.lifecycle.flows.setOnSafeClickListener as onClick
import com.ixmetix.fast_and_shift.data.model.response.BeneficiaryModel
import com.ixmetix.fast_and_shift.databinding.ItemBeneficiaryBinding
import com.ixmetix.fast_and_shift.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.list.BaseListAdapter
import app.ui.list.SwipeRevealHelper

class BeneficiaryAdapter(
    private val onEditClick: (BeneficiaryModel) -> Unit,
    private val onDeleteClick: (BeneficiaryModel) -> Unit
) : BaseListAdapter<BeneficiaryModel, ItemBeneficiaryBinding>(
    BeneficiaryDiffCallback()
) {

    /**
     * The lambda is evaluated each time the helper calls it, so it sees the list as submitted at
     * that moment, not at construction.
     */
    private val swipeStateHolder = SwipeRevealHelper { currentList }

    override fun bindBinding(
        binding: ItemBeneficiaryBinding,
        item: BeneficiaryModel?,
        position: Int
    ) {
        if (item == null) return

        // Only the Card value picks the card icon; every other type, including unknown ones, falls
        // back to the transfer icon.
        val isCard = item.type == BeneficiaryType.Card.getValue()

        binding.beneficiaryImageView3.setImageResource(
            if (isCard) R.drawable.beneficiary_card
            else R.drawable.beneficiary_b_transfer
        )

        binding.beneficiaryTextView2.text = item.name
        binding.beneficiaryTextView1.text = item.number

        // Actions
        binding.beneficiaryImageView1.onClick {
            // A tap while the row is closed does nothing, so hidden actions cannot fire; the
            // callback runs before the animated close.
            if (binding.root.isOpened) {
                onEditClick(item)
                binding.root.close(true)
            }
        }

        binding.beneficiaryImageView2.onClick {
            if (binding.root.isOpened) {
                onDeleteClick(item)
                binding.root.close(true)
            }
        }

        // Divider last item
        binding.beneficiaryView1.isVisible = position != currentList.size - 1

        // Runs on every bind because recycled rows are reused for different items.
        swipeStateHolder.bindSwipeLayout(
            binding.root,
            item
        )

    }

    /**
     * The row is not attached here, since RecyclerView attaches item views itself; parent supplies
     * layout params.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBeneficiaryBinding =
        ItemBeneficiaryBinding.inflate(inflater, parent, false)

}
