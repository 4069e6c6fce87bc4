/*
 * Shows one group money request in detail. Navigator.open packs the history object into the
 * arguments bundle under KEY_DATA and navigates here. The viewModel lambda reads it back and
 * passes it to the view model as its construction parameter. onViewCreated then reads
 * viewModel.groupMoneyRequestHistory to fill the order list, the amount summary and the progress
 * bar. Back closes the host, and the attach button opens the attachment in PdfViewerFragment.
 */
package com.ixmetix.fast_and_shift.presentation.screen.group_request_money

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.BaseVmFragment
import app.constants.Currency
import app.constants.formatWithCurrency
import app.friends.vm.GroupMoneyRequestHistoryDetailsViewModel
import app.lifecycle.flows.dp
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.ui.adapter.OrderHistoryDetailsAdapter
import app.ui.decoration.DividerDecoration
import com.ixmetix.fast_and_shift.ColorIds
import com.ixmetix.fast_and_shift.Destinations
import com.ixmetix.fast_and_shift.data.model.response.GroupMoneyRequestHistory
import com.ixmetix.fast_and_shift.databinding.FragmentGroupMoneyRequestHistoryDetailsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GroupMoneyRequestHistoryDetailsFragment :
    BaseVmFragment<GroupMoneyRequestHistoryDetailsViewModel, FragmentGroupMoneyRequestHistoryDetailsBinding>() {

    /**
     * The lambda runs only when the view model is first created. If the bundle or the key is
     * absent, data is null and null is what parametersOf receives.
     */
    override val viewModel: GroupMoneyRequestHistoryDetailsViewModel by viewModel {
        val bundle = arguments
        // The typed getter is only available from API 33 on
        val data: Parcelable? = if (bundle == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, KEY_DATA, Parcelable::class.java)
        } else {
            bundle.getParcelable(KEY_DATA)
        }
        parametersOf(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupOrdersList()
        bindSummary()
    }

    private fun setupClickListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }
        binding.attachFile.onClick { openAttachment() }
    }

    private fun openAttachment() {
        val attachment = viewModel.groupMoneyRequestHistory.attachment
        PdfViewerFragment.open(getMainActivity(), attachment)
    }

    private fun bindSummary() = with(binding) {
        val history = viewModel.groupMoneyRequestHistory
        // A null total makes the header text null, so the header shows nothing.
        headerText.text = history.totalRequestedAmount?.formatWithCurrency(null)
        requestedAmount.setAmountTextWithDefaults(history.totalRequestedAmount, Currency.Amd)
        totalAmount.setAmountTextWithDefaults(history.totalApprovedAmounts, Currency.Amd)
        progressBar.min = 0
        // The bar measures approved against requested: requested 15000 and approved 5000 give max
        // 15000 and progress 5000, a third full. A missing amount becomes 0.
        progressBar.max = history.totalRequestedAmount?.toInt() ?: 0
        progressBar.progress = history.totalApprovedAmounts?.toInt() ?: 0
        // The button is hidden for a null or empty attachment, so openAttachment is only reachable
        // when there is something to open.
        attachFile.isVisible = !history.attachment.isNullOrEmpty()
    }

    private fun setupOrdersList() {
        val adapter = OrderHistoryDetailsAdapter()
        binding.historyList.adapter = adapter
        // The orders are submitted once from the history passed in; nothing observes later
        // changes.
        adapter.submitList(viewModel.groupMoneyRequestHistory.orders)
        val dividerDecoration = DividerDecoration(
            color = resources.getColor(ColorIds.divider, null),
            inset = 20f.dp,
        )
        binding.historyList.addItemDecoration(dividerDecoration)
    }

    override fun getScreenName(): String {
        return "group_money_request_details"
    }

    companion object Navigator {
        /**
         * Shared by open, which writes the history, and the viewModel lambda, which reads it back.
         */
        private const val KEY_DATA = "data_key"

        /**
         * A null activity makes this a no-op.
         */
        fun open(activity: AppCompatActivity?, data: GroupMoneyRequestHistory) {
            val bundle = bundleOf(KEY_DATA to data)
            activity?.navigateToDestination(Destinations.groupMoneyRequestHistoryDetailsFragment, bundle)
        }
    }
}
