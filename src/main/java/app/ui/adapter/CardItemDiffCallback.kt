/*
 * Tells ListAdapter how to compare CardItem entries when a new list is submitted. Contents count
 * as unchanged only when the two items are equal under CardItem's equals.
 */
package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.response.CardItem

class CardItemDiffCallback : DiffUtil.ItemCallback<CardItem>() {
    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean {
        return oldItem == newItem
    }

}
