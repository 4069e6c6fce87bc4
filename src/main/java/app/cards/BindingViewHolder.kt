package app.cards

import androidx.viewbinding.ViewBinding
import app.ui.list.BaseViewHolder
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/** A row of CardsAdapter: a card, or the add-card row, which is bound with null. */
abstract class BindingViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    abstract fun bind(item: PaymentItem?, position: Int)
}
