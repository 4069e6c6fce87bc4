/*
 * Binds a fixed list of title and icon resource pairs to pager pages, one page per pair.
 */
package app.loyalty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemLoyaltyViewPagerBinding

class LoyaltyLevelAdapter(
    private val items: List<Pair<Int, Int>>
) : RecyclerView.Adapter<LoyaltyLevelAdapter.LevelViewHolder>() {

    class LevelViewHolder(val binding: ItemLoyaltyViewPagerBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder =
        LevelViewHolder(
            ItemLoyaltyViewPagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount() = items.size

    /**
     * The icon is set as the right compound drawable at its intrinsic size, so it sits after the
     * label text.
     */
    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) = holder.binding.run {
        val (title, icon) = items[position]
        labelText.text = root.context.getString(title)
        labelText.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(root.context, icon),
            null
        )
    }
}
