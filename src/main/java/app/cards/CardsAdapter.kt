/*
 * Feeds a RecyclerView with a fixed add-card row at position 0, followed by the submitted cards,
 * and picks the holder type by position. Card holders receive method references back into the
 * adapter. Clicks, long presses, balance toggles and autofill taps therefore return here, where
 * they update the isSelected flags in the list or go on to the shared callbacks, and then the
 * affected rows are rebound. A long press clears any other selection before flagging the pressed
 * card, which is what reveals its delete control.
 */
package app.cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BindingViewHolder
import app.prefs.Preferences
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.data.model.response.PaymentItem
import com.ixmetix.fast_and_shift.data.model.response.cloneCard
import com.ixmetix.fast_and_shift.databinding.ItemAddCardBinding
import com.ixmetix.fast_and_shift.databinding.ItemCardBinding

class CardsAdapter(
    private val preferences: Preferences,
    private val callbacks: BankingCardsCallbacks,
    private val onAddNewCardClicked: () -> Unit
) : RecyclerView.Adapter<BindingViewHolder>() {

    private enum class ViewType(val value: Int) {
        CARD(0),
        ADD(1);

        companion object {
            /**
             * Maps a view type int back to its entry; any value other than 0 or 1 throws
             * IllegalArgumentException.
             */
            fun fromValue(value: Int): ViewType =
                entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("No value for $value")
        }
    }

    private val items = mutableListOf<CardItem?>()

    private fun onAutofillClick(id: String, autofillId: Int?) {
        callbacks.onAutofill(id, autofillId)
    }

    /**
     * After the change is forwarded, only the tapped row is rebound, so its hidden and shown
     * layouts read the preference again.
     */
    private fun onBalanceHideClick(id: String, position: Int, show: Boolean) {
        callbacks.onBalanceHide(id, show)
        notifyItemChanged(position)
    }

    private fun onItemClick(card: CardItem?) {
        // The add-card holder shares this handler and passes null, which is how a tap on it is
        // told apart from a tap on a card.
        if (card == null) {
            onAddNewCardClicked()
            return
        }

        // A tap on a card only clears every selection and rebinds each row that was selected.
        for (index in 0 until items.size) {
            val item = items[index]
            if (item?.isSelected == true) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    private fun onLongClick(card: CardItem, position: Int) {
        if (card.isSelected) {
            card.isSelected = false
            notifyItemChanged(position)
        } else {
            // This defaults to 0, so when no card was selected the add-card row at 0 is rebound.
            // Example: with row 3 selected, a long press on row 5 clears 3, flags 5, then rebinds
            // rows 3 and 5.
            var changedPosition = 0
            for (index in 0 until items.size) {
                val item = items[index]
                if (item?.isSelected == true) {
                    item.isSelected = false
                    changedPosition = index
                }

                // Selection is matched by id rather than position, so every item that shares the
                // pressed card's id is flagged.
                if (item != null && item.id == card.id) {
                    item.isSelected = true
                }
            }
            notifyItemChanged(changedPosition)
            notifyItemChanged(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the add row, which matches the null entry that submitList puts
        // first.
        return (if (position == 0) ViewType.ADD else ViewType.CARD).value
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.fromValue(viewType)) {
            ViewType.CARD -> {
                val binding = ItemCardBinding.inflate(inflater, parent, false)
                CardViewHolder(
                    preferences,
                    binding,
                    callbacks,
                    ::onLongClick,
                    ::onItemClick,
                    ::onBalanceHideClick,
                    ::onAutofillClick
                )
            }

            ViewType.ADD -> {
                val binding = ItemAddCardBinding.inflate(inflater, parent, false)
                AddCardViewHolder(binding, ::onItemClick)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // At position 0 this hands a null item to the add-card holder.
        holder.bind(items[position] as PaymentItem?, position)
    }

    /**
     * Replaces the whole list, mapping each entry through cloneCard, and redraws every row. An
     * empty input still leaves the add-card row.
     */
    fun submitList(list: List<PaymentItem>) {
        items.clear()
        val result = list.map { it.cloneCard() }
        // The leading null entry is the "add card" item
        val newItems: MutableList<CardItem?> = mutableListOf<CardItem?>(null)
        newItems.addAll(result)
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
