package adapter

import com.ixmetix.fast_and_shift.data.model.request.SplitBillSponsor

/** Taps on a split-bill sponsor row: edit the sponsor's amount, or remove the sponsor. */
interface ViewIds {
    fun onEditSponsorAmount(item: SplitBillSponsor)
    fun onRemoveSponsor(item: SplitBillSponsor)
}
