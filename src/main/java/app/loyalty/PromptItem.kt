package app.loyalty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemLoyaltyIconViewPagerBinding

/**
 * The pages of the loyalty levels' icon pager: each item is the drawable resource id of one
 * level's icon, in level order.
 */
class PromptItem(
    private val items: List<Int>
) : RecyclerView.Adapter<PromptItem.IconViewHolder>() {

    class IconViewHolder(val binding: ItemLoyaltyIconViewPagerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder =
        IconViewHolder(
            ItemLoyaltyIconViewPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) =
        holder.binding.iconImage.setImageResource(items[position])
}
