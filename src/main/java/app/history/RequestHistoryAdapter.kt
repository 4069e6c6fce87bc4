package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.constants.formatWithCurrency
import app.lifecycle.flows.setOnSafeClickListener as click
import app.ui.list.BaseListAdapter
import com.ixmetix.fast_and_shift.data.model.response.RequestHistoryData
import com.ixmetix.fast_and_shift.databinding.LayoutRequestHistoryBinding
import history.RequestHistoryListener

/**
 * The wallet money requests of the request history screen: amount, date, status, type and notes
 * of each; the listener hears a row click and a click on its notes.
 */
class RequestHistoryAdapter(
    private val listener: RequestHistoryListener
) : BaseListAdapter<RequestHistoryData, LayoutRequestHistoryBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        LayoutRequestHistoryBinding.inflate(inflater, parent, false)

    override fun bindBinding(binding: LayoutRequestHistoryBinding, item: RequestHistoryData?, position: Int) {
        if (item == null) return
        binding.amountText.text = (item.amountApproved ?: item.amountRequested).formatWithCurrency()
        binding.dateText.text = item.approvedAt ?: item.createdAt
        binding.statusText.text = item.status
        binding.typeText.text = item.sponsorName ?: item.beneficiaryName
        binding.requestIdText.text = item.id?.toString()
        val notes = item.details?.notes
        binding.detailText.text = notes
        binding.detailText.isVisible = !notes.isNullOrEmpty()
        binding.detailText.click { listener.showNotes(item) }
        binding.contentLayout.click { listener.onItemClick(item) }
    }
}
