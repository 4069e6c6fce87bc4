/*
 * Renders FAQ entries as expandable rows where the question is always shown and tapping the row
 * toggles the HTML answer. Each tap flips the answer's visibility and turns the arrow icon half a
 * turn. It also swaps the tint of the icon and the question between the collapsed and expanded
 * colors, then asks the list to rebind that row. The expanded state lives only in the row's views,
 * not in the FaqResponse items.
 */
package app.ui.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.lifecycle.flows.setOnSafeClickListener as liveClicks
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.data.model.response.FaqResponse
import com.ixmetix.fast_and_shift.databinding.ItemFaqBinding

class FaqAdapter : BaseListAdapter<FaqResponse, ItemFaqBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemFaqBinding {
        return ItemFaqBinding.inflate(inflater, parent, false)
    }

    override fun bindBinding(binding: ItemFaqBinding, item: FaqResponse?, position: Int) {
        if (item == null) return
        // The answer is parsed as legacy-mode HTML, so markup in it shows as styled text.
        binding.textView1.text = Html.fromHtml(item.answer, Html.FROM_HTML_MODE_LEGACY)
        binding.textView2.text = item.question

        binding.root.liveClicks {
            // The answer's current visibility picks the direction: visible means collapse, hidden
            // means expand.
            if (binding.textView1.isVisible) {
                binding.imageView.animate().rotation(binding.imageView.rotation - 180f).setDuration(100)
                binding.imageView.imageTintList = ResourcesCompat.getColorStateList(
                    binding.root.resources,
                    ColorIds.faqCollapsedColor,
                    null
                )

                binding.textView1.isVisible = false

                binding.textView2.setTextColor(
                    ResourcesCompat.getColorStateList(
                        binding.root.resources,
                        ColorIds.faqCollapsedColor,
                        null
                    )
                )
            } else {
                // Rotation is relative to the current angle. Starting at 0, an expand goes to 180
                // and the next collapse returns to 0.
                binding.imageView.animate().rotation(binding.imageView.rotation + 180f).setDuration(100)
                binding.imageView.imageTintList = ResourcesCompat.getColorStateList(
                    binding.root.resources,
                    ColorIds.faqExpandedColor,
                    null
                )
                binding.textView1.isVisible = true

                binding.textView2.setTextColor(
                    ResourcesCompat.getColorStateList(
                        binding.root.resources,
                        ColorIds.faqExpandedColor,
                        null
                    )
                )
            }
            // Uses the position captured at bind time. The rebind runs bindBinding again, which
            // resets the texts and the listener but not the visibility or colors chosen here.
            notifyItemChanged(position)
        }
    }
}
