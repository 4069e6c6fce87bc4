package app.ui.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor

class SplitBillSponsorDiffCallback : DiffUtil.ItemCallback<SplitBillSponsor>() {

    /**
     * Check if items represent the same entity
     */
    override fun areItemsTheSame(oldItem: SplitBillSponsor, newItem: SplitBillSponsor): Boolean {
        // Identity comparison means an equal but newly created sponsor counts as a different item,
        // so a fresh list redraws as remove and insert.
        return oldItem === newItem
    }

    /**
     * Check if the content of the items is the same
     */
    override fun areContentsTheSame(oldItem: SplitBillSponsor, newItem: SplitBillSponsor): Boolean {
        // Only the displayed number and amount are compared; a change to the name or error flag
        // alone is not redrawn.
        return oldItem.numberForUI == newItem.numberForUI
                && oldItem.amount == newItem.amount
    }
}
