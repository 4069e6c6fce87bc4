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
     * The lambda reads currentList on each call, so the helper sees the latest submitted list.
     */
    private val swipeStateHolder = SwipeRevealHelper { currentList }

    override fun bindBinding(
        binding: ItemBeneficiaryBinding,
        item: BeneficiaryModel?,
        position: Int
    ) {
        // A null item leaves the row as it was.
        if (item == null) return

        // Any type other than Card gets the transfer icon.
        val isCard = item.type == BeneficiaryType.Card.value

        binding.imageView3.setImageResource(
            if (isCard) R.drawable.beneficiary_card
            else R.drawable.beneficiary_b_transfer
        )

        binding.textView2.text = item.name
        binding.textView1.text = item.number

        // Actions
        binding.beneficiaryEdit.onClick {
            // Edit and delete only act while the row is swiped open, so a tap on a hidden button
            // of a closed row does nothing; the row is closed after the callback.
            if (binding.swipeRoot.isOpened()) {
                onEditClick(item)
                binding.swipeRoot.close(true)
            }
        }

        binding.beneficiaryDelete.onClick {
            if (binding.swipeRoot.isOpened()) {
                onDeleteClick(item)
                binding.swipeRoot.close(true)
            }
        }

        // Divider last item
        binding.divider.isVisible = position != currentList.size - 1

        // Swipe state is tied to this item through the shared helper.
        swipeStateHolder.bind(
            binding.swipeRoot,
            item
        )

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemBeneficiaryBinding =
        ItemBeneficiaryBinding.inflate(inflater, parent, false)

}
