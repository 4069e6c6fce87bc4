/*
 * Lists spending subgroups, one row each with a logo loaded through Coil, the subgroup name and
 * its price shown in Currency.Amd. A click passes that row's item to onItemClick. ListAdapter
 * compares submitted lists with SpendingSubGroupDiffCallback, and each view holder reads its item
 * by position from the adapter's current list when it is bound.
 */
package app.spending

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.list.BaseViewHolder
import app.constants.Currency
import app.lifecycle.flows.setAmountText
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import coil.Coil
import coil.request.ImageRequest
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.SpendingSubGroup
import com.ixmetix.fast_and_shift.databinding.ItemSubgroupSpendingBinding

class SpendingSubGroupAdapter(
    val onItemClick: (SpendingSubGroup) -> Unit
) : ListAdapter<SpendingSubGroup, SpendingSubGroupAdapter.SpendingSubGroupViewHolder>(
    SpendingSubGroupDiffCallback()
) {

    inner class SpendingSubGroupViewHolder(binding: ItemSubgroupSpendingBinding) :
        BaseViewHolder(binding) {

        fun bind(pos: Int) {
            // Being an inner class lets the holder call getItem on the adapter, so pos must lie
            // within the current list.
            val item = getItem(pos)

            binding.run {
                (binding as ItemSubgroupSpendingBinding).run {
                    // Falls back to a bundled drawable when the group has no logo
                    val req = ImageRequest.Builder(icon.context)
                        .data(item.logo ?: R.drawable.ic_unknown)
                        .target(icon)
                        .build()
                    Coil.imageLoader(icon.context).enqueue(req)

                    amountText.text = item.name
                    nameText.setAmountText(item.price, Currency.Amd)

                    // The listener captures the item bound now, so a recycled row reports whatever
                    // item it was last bound to.
                    root.setOnClick {
                        onItemClick(item)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SpendingSubGroupViewHolder, position: Int) =
        holder.bind(position)

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ItemSubgroupSpendingBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    ).let { SpendingSubGroupViewHolder(it) }
}
