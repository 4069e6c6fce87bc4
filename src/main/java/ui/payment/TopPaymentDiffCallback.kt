/*
 * Both checks use data-class equality. Any change to id, image or name therefore counts as a
 * different row, removed and reinserted.
 */
package ui.payment

import androidx.recyclerview.widget.DiffUtil

class TopPaymentDiffCallback : DiffUtil.ItemCallback<TopPaymentModel>() {
    override fun areItemsTheSame(oldItem: TopPaymentModel, newItem: TopPaymentModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: TopPaymentModel, newItem: TopPaymentModel): Boolean = oldItem == newItem

}
