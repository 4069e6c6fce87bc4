/*
 * Shows the details of one payment history entry, either a regular history item or a split bill,
 * chosen by the ids passed in the fragment arguments. onViewCreated reads those arguments into
 * fields, wires the views and collectors, then asks SplitViewModel for the data. Both the
 * regular-item flow and the split-bill flow feed the same bindHistoryItem, which fills the detail
 * list, the header texts and the amount summary. Receipt PDFs from receiptFlow are written to a
 * file and handed to the system share sheet.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history_check

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.ui.adapter.HistoryDetailsAdapter
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.HistoryDetails
import com.ixmetix.fast_and_shift.data.model.response.HistoryItemResponse
import com.ixmetix.fast_and_shift.databinding.FragmentHistoryCheckBinding
import app.constants.Currency
import app.constants.downloadPdf
import app.core.AppState
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.reformatDateTime as formatDate
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.split.SplitViewModel

class HistoryCheckFragment : BaseVmFragment<SplitViewModel, FragmentHistoryCheckBinding>() {
    override fun getScreenName() = "history_check"
    override val viewModel: SplitViewModel by viewModel()

    /**
     * Set only by readBundleArguments; loadHistoryData, bindHistoryItem and navigateToSplit read
     * it afterwards.
     */
    private var historyItemId: String? = null
    private var splitBillId: String? = null
    private var isSplittable = false
    /**
     * Bundle.getDouble returns 0.0 when the key is missing, so this stays null only when there are
     * no arguments at all.
     */
    private var totalAmount: Double? = null
    private var isWalletX: Boolean = false
    private fun loadHistoryItemById() {
        arguments?.getString("history item id bundle key")?.let {
            // Reads the id from the arguments again instead of using historyItemId; nothing
            // happens when the key is absent.
            viewModel.runRepoAction(it)
        }
    }

    // A regular history item takes precedence over a split bill
    private fun loadHistoryData() {
        when {
            historyItemId != null -> viewModel.runRepoActionSecond(historyItemId!!)
            splitBillId != null -> viewModel.runSplitAction(splitBillId!!)
        }
    }

    private fun downloadReceipt(pdf: ResponseBody) {
        // With no host activity the PDF is dropped without saving or sharing.
        mainActivity?.let { activity ->
            activity.downloadPdf(pdf) { file -> shareFile(file) }
        }
    }

    private fun readBundleArguments() {
        historyItemId = arguments?.getString("history item id bundle key")
        splitBillId = arguments?.getString("history item split bill id bundle key")
        isSplittable = arguments?.getBoolean("history item is splittable bundle key") ?: false
        totalAmount = arguments?.getDouble("history item total amount bundle key")
        isWalletX = arguments?.getBoolean("history item is walletX bundle key") ?: false
    }

    private fun bindHistoryItem(item: HistoryItemResponse) {
        val items = (item.details?.toMutableList() ?: mutableListOf())
        // The item label becomes the first row, with an empty value, ahead of the details; when
        // details is null the list holds only that row.
        items.addAll(0, listOf(HistoryDetails(item.label, "")))
        submitDetails(items)
        binding.statusText.text = item.tin
        binding.detailText.text = item.receiptId
        binding.labelFour.text = AppState.profile?.ixmeTixId
        binding.noteText.text = item.date?.formatDate("dd.MM.yyyy HH:mm")
        // Wallet X entries show amounts in Currency.AmdC and all others in Currency.Amd.
        val currency = if (isWalletX) Currency.AmdC else Currency.Amd
        binding.paymentSummary.apply {
            amount.setAmountTextWithDefaults(item.amount, currency)
            commission.setAmountTextWithDefaults(item.commission, currency)
            total.setAmountTextWithDefaults(item.totalAmount, currency)
        }
        binding.splitButton.visibility = if (isSplittable) View.VISIBLE else View.GONE
        // Split bills have no historyItemId, so they never show the first action button.
        binding.appBar.setFirstActionBtnVisibility(historyItemId != null)
    }

    private fun setupListeners() = with(binding) {
        appBar.setOnBackClickListener { finishHost() }
        appBar.setOnFirstActionBtnClickListener { loadHistoryItemById() }
        splitButton.onClick { navigateToSplit() }
    }

    private fun setupAdapter() = with(binding) {
        binding.checkList.adapter = HistoryDetailsAdapter()
    }

    private fun navigateToSplit() {
        // Either value may be null, for example when the screen was opened for a split bill.
        val data = bundleOf(
            "history item total amount bundle key" to totalAmount,
            "history item id bundle key" to historyItemId
        )
        navigateTo(ResourceIds.splitDestination, data)
    }

    private fun shareFile(file: File?): Unit? {
        // Returning null rather than Unit tells the caller that no share happened.
        if (file == null) return null
        val uri = FileProvider.getUriForFile(
            requireContext(),
            "com.ixmetix.wallet.provider",
            file
        )
        val intent = Intent(Intent.ACTION_SEND).apply {
            // Lets the app that receives the intent read the content URI without holding storage
            // permission.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "application/pdf"
        }
        startActivity(intent)
        return Unit
    }

    private fun submitDetails(items: List<HistoryDetails>) {
        (binding.checkList.adapter as HistoryDetailsAdapter).submitList(items)
    }

    private fun observeViewModel() = with(binding) {
        val loadingView = loadingLayout.loadingView
        // The same loading state goes both to the shared profileViewModel and to this screen's own
        // loading view.
        profileViewModel.observeLoading(viewModel.loadingState)
        viewModel.loadingState.observe(viewLifecycleOwner) {
            handleLoadingState(it, loadingView)
        }
        viewModel.repoFlow.collectLatestWhenStarted(viewLifecycleOwner) { item ->
            bindHistoryItem(item)
        }
        // A split bill answer is bound exactly like a regular history item.
        viewModel.splitFlow.collectLatestWhenStarted(viewLifecycleOwner) { item ->
            bindHistoryItem(item)
        }
        // The receipt PDF is saved and then offered for sharing
        viewModel.receiptFlow.collectLatestWhenStarted(viewLifecycleOwner) { pdf ->
            downloadReceipt(pdf)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readBundleArguments()
        setupListeners()
        // This must run before observeViewModel, because the flow collectors call submitDetails,
        // which casts the list adapter to HistoryDetailsAdapter.
        setupAdapter()
        observeViewModel()
        // The answers come on flows without replay: the load starts when the view lifecycle is
        // CREATED, once the collectors set up above are subscribed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.withCreated { loadHistoryData() } }
    }
}
