/*
 * Keeps a row's ItemTopPaymentBinding and uses its root view as the item view.
 */
package ui.payment

import androidx.recyclerview.widget.RecyclerView
import com.ixmetix.fast_and_shift.databinding.ItemTopPaymentBinding

class TopPaymentViewHolder111(
    val binding: ItemTopPaymentBinding,
) : RecyclerView.ViewHolder(binding.root)
