/*
 * Tells a list adapter how to diff AutoFillResponse items: rows match only when old and new are
 * the same object, and matched rows redraw only when id, cardId, amount, bankName, cardImage or
 * cardNumber differ.
 */
package app.autofill.history

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.AutoFillResponse

class AutoFillDiffCallback : DiffUtil.ItemCallback<AutoFillResponse>() {
    override fun areItemsTheSame(
        oldItem: AutoFillResponse,
        newItem: AutoFillResponse
    ): Boolean = isSameReference(oldItem,newItem)

    override fun areContentsTheSame(
        oldItem: AutoFillResponse,
        newItem: AutoFillResponse
    ): Boolean = hasSameFields(oldItem,newItem)

    fun hasSameFields(oldItem: AutoFillResponse , newItem: AutoFillResponse) = oldItem.id == newItem.id &&
            oldItem.cardId == newItem.cardId &&
            oldItem.amount == newItem.amount &&
            oldItem.bankName == newItem.bankName &&
            oldItem.cardImage == newItem.cardImage &&
            oldItem.cardNumber == newItem.cardNumber

    /**
     * Compares identity, not equality, so a list rebuilt from new instances counts every row as a
     * new item.
     */
    fun isSameReference(oldItem: AutoFillResponse , newItem: AutoFillResponse) = oldItem === newItem
}
