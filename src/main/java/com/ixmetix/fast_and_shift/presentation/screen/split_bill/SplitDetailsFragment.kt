/*
 * Shows the details of one split-bill request. The fragment installs a list adapter, starts
 * collecting the view model's eventsFlow, and then asks the view model to process the history id
 * taken from its arguments. Each SplitBillHistoryResponse that arrives is bound to the screen: the
 * total amount, the sum of requested amounts, an approval progress bar and the list of history
 * entries.
 */
package com.ixmetix.fast_and_shift.presentation.screen.split_bill

import app.ui.adapter.SplitBillHistoryAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import com.ixmetix.fast_and_shift.data.model.request.SplitBillHistoryResponse
import com.ixmetix.fast_and_shift.databinding.FragmentSplitDetailsBinding
import app.base.BaseVmFragment
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setAmountText
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.splitbill.ui.SplitBillTransactionViewModel
import kotlinx.coroutines.launch

class SplitDetailsFragment: BaseVmFragment<SplitBillTransactionViewModel, FragmentSplitDetailsBinding>() {

    /**
     * The adapter is cast again on every access, so this property works only after setupAdapter
     * has run and while the view binding exists.
     */
    private val historyAdapter
        get() = binding.detailList.adapter as SplitBillHistoryAdapter

    override val viewModel: SplitBillTransactionViewModel by viewModel()

    override fun getScreenName() = "split_bill_details"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        observeViewModel()
        setupBackButton()
        // The history comes on a flow without replay: it is loaded when the view lifecycle is
        // CREATED, once the collector set up above is subscribed. A missing argument sends an empty id.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withCreated { readHistoryId() } }
    }

    private fun setupBackButton() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
    }

    private fun onHistoryLoaded(history: SplitBillHistoryResponse) {
        bindHistory(history)
    }

    private fun setupAdapter() {
        binding.detailList.adapter = SplitBillHistoryAdapter()
    }

    private fun readHistoryId() {
        val id = arguments?.getString("history item id bundle key").orEmpty()
        viewModel.processTransaction(id)
    }

    private fun bindHistory(
        splitBillHistory: SplitBillHistoryResponse,
    ) {
        binding.inputField.setText(splitBillHistory.totalAmount?.toString())
        var totalRequestedAmount = 0.0
        // Entries with a null requested amount add nothing to the sum, and the same holds for null
        // approved amounts below.
        splitBillHistory.history.forEach { totalRequestedAmount += (it.amountRequested ?: 0.0) }
        binding.requestedAmount.setAmountText(totalRequestedAmount)
        var totalApprovedAmount = 0.0
        splitBillHistory.history.forEach { totalApprovedAmount += (it.amountApproved ?: 0.0) }

        // Share of the requested total that has been approved, in percent
        val totalProgress = (totalApprovedAmount / totalRequestedAmount) * 100
        // For example, a requested total of 200.0 with 50.0 approved gives 25.0, shown as 25. An
        // empty history gives 0.0 / 0.0, which is NaN, and toInt turns NaN into 0.
        binding.progressBar.progress = totalProgress.toInt()

        // The list is given the same entries that the totals above were summed from.
        historyAdapter.submitList(splitBillHistory.history)
    }

    private fun observeViewModel() {
        // Each emission rebinds the whole screen, replacing the total, the sums, the progress and
        // the list contents.
        viewModel.eventsFlow.collectWhenStarted(viewLifecycleOwner) {
            onHistoryLoaded(it)
        }
    }
}
