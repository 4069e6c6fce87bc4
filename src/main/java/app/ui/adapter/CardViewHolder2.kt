/*
 * Binds a home card row: the formatted PAN, the bank name, a row click that reports the item, and
 * an icon chosen from the item's account type.
 */
package app.ui.adapter

import app.lifecycle.flows.getCardIconAltRes
import app.lifecycle.flows.setOnSafeClickListener as setClickAction
import app.lifecycle.flows.setImageRes as setDrawableRes
import com.ixmetix.fast_and_shift.data.model.response.CardItem
import com.ixmetix.fast_and_shift.databinding.ItemCardHomeBinding

class CardViewHolder2(
    private val binding: ItemCardHomeBinding
) : CardViewHolder(binding) {
    override fun bind(item: CardItem, clickCallback: (CardItem) -> Unit) {
        // A null pan leaves the text null, which a TextView shows as empty.
        binding.panText.text = item.pan?.let { PanFormatter.format(it) }
        binding.bankName.text = item.bankName
        binding.root.setClickAction { clickCallback(item) }
        getCardIconAltRes(item.accountType())?.let {
            binding.icon.setDrawableRes(it)
        }
    }
}
