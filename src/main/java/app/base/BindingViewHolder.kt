package app.base

import androidx.viewbinding.ViewBinding
import app.ui.list.BaseViewHolder
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/** A row of a payment-source list, bound with its item (null for the add row) and position. */
abstract class BindingViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    abstract fun bind(item: PaymentItem?, position: Int)
}
