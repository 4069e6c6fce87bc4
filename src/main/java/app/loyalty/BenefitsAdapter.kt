/*
 * Shows a list of Benefits rows, and each row fills one image and four text views from one item.
 * ListAdapter keeps currentList and diffs each submitted list with BenefitDiffCallback, so rows
 * are moved or rebound only where ids or contents change.
 */
package app.loyalty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.ixmetix.fast_and_shift.data.model.response.Benefits
import com.ixmetix.fast_and_shift.databinding.ItemFragmentBenefitsBinding

open class BenefitsAdapter : ListAdapter<Benefits, BenefitsAdapter.BenefitViewHolder>(BenefitDiffCallback()) {

    inner class BenefitViewHolder(private val binding: ItemFragmentBenefitsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Reads the item from currentList by position, so the position must be valid for the list
         * submitted last; the image is loaded with Coil from benefit.image.
         */
        fun bindBenefit(position: Int) {
            val benefit = currentList[position] ?: return
            binding.imageView10.load(benefit.image)
            binding.textView17.text = benefit.title
            binding.textView18.text = benefit.description
            binding.textView19.text = benefit.discount
            binding.textView20.text = benefit.discountLabel
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BenefitViewHolder(
        ItemFragmentBenefitsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bindBenefit(position)
    }

    private class BenefitDiffCallback : DiffUtil.ItemCallback<Benefits>() {
        /**
         * The same id means the same row, and equals then decides whether that row must be
         * rebound.
         */
        override fun areItemsTheSame(oldItem: Benefits, newItem: Benefits): Boolean =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Benefits, newItem: Benefits): Boolean =
            oldItem == newItem
    }
}
