package payment

import androidx.viewbinding.ViewBinding
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import app.ui.list.BaseViewHolder

abstract class PaymentItemHolder(binding: ViewBinding) : BaseViewHolder(binding) {
    // No-op by default; subclasses bind what they need
    open fun bindItem(item: PaymentItem) {
    }
    /**
     * Index-aware variant, also a no-op unless a subclass overrides it.
     */
    open fun bindItemAt(item: PaymentItem, index: Int) {
    }
}
