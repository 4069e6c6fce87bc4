package app.cards

import app.lifecycle.flows.setOnSafeClickListener as throttledClick
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.ItemAddCardBinding

/** The add-card row at the head of CardsAdapter; a tap reports a null card. */
class AddCardViewHolder(
    binding: ItemAddCardBinding,
    private val onItemClicked: (CardItem?) -> Unit
) : BindingViewHolder(binding) {

    override fun bind(item: PaymentItem?, position: Int) {
        binding.root.throttledClick { onItemClicked.invoke(null) }
    }
}
