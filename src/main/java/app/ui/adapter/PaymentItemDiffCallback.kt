/*
 * DiffUtil callback for PaymentItem lists. Items count as the same only when id, isSelected and
 * isDefault all match, so a change in selection or default is diffed as a removal plus an
 * insertion rather than an in-place change. Contents are compared by full equality.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem

class PaymentItemDiffCallback : DiffUtil.ItemCallback<PaymentItem>() {
    override fun areItemsTheSame(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
        return hasSameState(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: PaymentItem, newItem: PaymentItem) = areEqual(oldItem, newItem)

    fun hasSameState(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
        return oldItem.id() == newItem.id() &&
                oldItem.isSelected == newItem.isSelected &&
                oldItem.isDefault == newItem.isDefault
    }

    fun areEqual(oldItem: PaymentItem, newItem: PaymentItem): Boolean {
        return oldItem == newItem
    }
}
