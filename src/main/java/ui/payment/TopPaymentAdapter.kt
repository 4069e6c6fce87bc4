/*
 * Shows payment shortcuts as clickable icon rows. DiffUtil compares rows with
 * TopPaymentDiffCallback, each bind fills the icon and label, and a click reports the row model's
 * id.
 */
package ui.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.lifecycle.flows.setOnSafeClickListener as setThrottledClickListener
import com.ixmetix.fast_and_shift.databinding.ItemTopPaymentBinding

/**
 * The callback receives the model's id, not the adapter position.
 */
class TopPaymentAdapter(private val onItemClick: (Int) -> Unit) :
    ListAdapter<TopPaymentModel, TopPaymentViewHolder111>(TopPaymentDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopPaymentViewHolder111 {
        val binding = ItemTopPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopPaymentViewHolder111(binding)
    }

    override fun onBindViewHolder(holder: TopPaymentViewHolder111, position: Int) {
        holder.bindItem(currentList[position])
    }

    private fun TopPaymentViewHolder111.bindItem(item: TopPaymentModel) {
        binding.icon.setImageResource(item.imageId)
        binding.label.text = item.name
        // The lambda captures this bind's item, so a click reports that row's id through the
        // imported setOnSafeClickListener.
        binding.root.setThrottledClickListener({
            onItemClick(item.id)
        })
    }
}
