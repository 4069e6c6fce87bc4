/*
 * Lists SpendingGroup entries in a RecyclerView. Each row shows the group's name, its total amount
 * in Currency.Amd, and a divider tinted with the group's color. Row clicks go to onItemClick, and
 * diffing uses SpendingGroupDiffCallback.
 */
package ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import app.constants.Currency
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener as setOnViewClick
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.data.model.response.SpendingGroup
import com.ixmetix.fast_and_shift.databinding.ItemSpendingBinding
import app.ui.list.BaseViewHolder

class SpendingGroupAdapter(
    val onItemClick: (SpendingGroup) -> Unit
) : ListAdapter<SpendingGroup, SpendingGroupAdapter.SpendingGroupViewHolder>(SpendingGroupDiffCallback()) {

    inner class SpendingGroupViewHolder(private val itemBinding: ItemSpendingBinding) :
        BaseViewHolder(itemBinding) {
        fun bind(position: Int) = with(itemBinding) {
            val item = getItem(position)
            val colorString = item.groupColor

            // A null, empty or whitespace-only color falls back to the defaultGroupColor resource.
            // Any other string goes to Color.parseColor, which throws IllegalArgumentException on
            // an unrecognized format: "#FF0000" parses, but "red1" throws.
            val color = if (colorString.isNullOrBlank()) {
                root.resources.getColor(ColorIds.defaultGroupColor, null)
            } else {
                Color.parseColor(colorString)
            }

            ViewCompat.setBackgroundTintList(
                itemBinding.divider,
                ColorStateList.valueOf(color)
            )


            // The name goes into amountText and the amount into dateText, so the view names do not
            // match what they show.
            amountText.text = item.name
            dateText.setAmountTextWithDefaults(item.totalAmount, Currency.Amd)
            // The listener is reassigned on each bind, so a recycled row reports the item it is
            // now bound to.
            root.setOnViewClick { onItemClick(item) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SpendingGroupViewHolder {
        val binding =
            ItemSpendingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SpendingGroupViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SpendingGroupViewHolder,
        position: Int
    ) {
        holder.bind(position)
    }
}
