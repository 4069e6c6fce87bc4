package app.base

import androidx.viewbinding.ViewBinding
import app.ui.list.BaseViewHolder
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

/** A row of the bank-accounts list; the add row is bound with null. */
abstract class BaseAccountViewHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    abstract fun bind(item: PaymentItem?)
}
