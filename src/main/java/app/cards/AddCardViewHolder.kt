package app.cards

import app.base.BindingViewHolder
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.databinding.ItemAddCardBinding

/** The "add card" row at the head of the cards list; a tap reports a null card. */
class AddCardViewHolder(
    itemBinding: ItemAddCardBinding,
    private val onClick: (CardItem?) -> Unit
) : BindingViewHolder(itemBinding) {

    override fun bind(item: PaymentItem?, position: Int) {
        binding.root.setOnClick { onClick(null) }
    }
}
