/*
 * Base holder for card lists: each subclass fills its view binding from one CardItem and sends
 * taps through the onClick it is given.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import androidx.viewbinding.ViewBinding

abstract class CardViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: CardItem, onClick: (CardItem) -> Unit)
}
