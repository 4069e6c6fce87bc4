/*
 * Lists CardItem rows, with ListAdapter diffing them through CardItemDiffCallback. Every holder
 * created is a CardViewHolder2 over ItemCardHomeBinding, typed as its parent CardViewHolder. Bind
 * calls therefore dispatch to the CardViewHolder2 override.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.databinding.ItemCardHomeBinding

class CardAdapter(
    private val onItemClick: (CardItem) -> Unit
) : ListAdapter<CardItem, CardViewHolder>(CardItemDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
       return CardViewHolder2(
            ItemCardHomeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    fun bindCard(holder: CardViewHolder, position: Int) {
        // The !! throws a NullPointerException if the submitted list holds null at this position.
        val item = getItem(position)!!
        holder.bind(item, onItemClick)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) =
        bindCard(holder, position)
}
