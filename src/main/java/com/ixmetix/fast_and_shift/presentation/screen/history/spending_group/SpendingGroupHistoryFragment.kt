/*
 * Shows the transaction history of one spending subgroup and lets the user act on its entries.
 * When the view is created, the navigation arguments become view model filters, the adapter and
 * observers are set up, and the first page is requested. Each page then arrives through
 * pagingFlow, is appended or replaces the list, and installs a fresh scroll listener carrying its
 * page numbers. Entry actions open receipt or split screens, or run a payment check whose results
 * come back through checkFlow and open one payment or a picker, depending on how many there are.
 * Loading flags are shared with PaginationScrollListener through the view model.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.spending_group

import app.core.showErrorDialog
import app.core.showProviderPicker
import app.core.showInfoDialog
import app.lifecycle.flows.getFragmentString
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import app.base.BaseVmFragment
import app.constants.PaymentSourceType
import app.constants.TransferDirection
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.dpToPxFloat
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.collectWhenStarted as collectEvents
import app.lifecycle.flows.collectWhenStarted as collectWithLifecycle
import app.screen.BankingScreen
import app.ui.decoration.DividerDecoration
import ui.transactions.SpendingGroupHistoryViewModel

import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import kotlinx.coroutines.flow.filterIsInstance
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.SpendingSubGroup
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.databinding.FragmentSpendingGroupHistoryBinding
import history.HistoryAdapter
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class SpendingGroupHistoryFragment :
    BaseVmFragment<SpendingGroupHistoryViewModel, FragmentSpendingGroupHistoryBinding>(), BankingScreen {

    companion object {
        /**
         * Opens this screen with the keys readArguments expects. The direction is stored by its
         * value and restored through TransferDirection.fromValue, and a null host does nothing.
         */
        fun openHistory(
            host: FragmentActivity?,
            subGroup: SpendingSubGroup,
            transferDirection: TransferDirection?,
            startDate: Long?,
            endDate: Long?,
            type: String?
        ) {
            val args = bundleOf(
                "transaction" to subGroup,
                "destination" to transferDirection?.getValue(),
                "start_date" to startDate,
                "end_date" to endDate,
                "type" to type
            )
            host?.navigateToDestination(
                R.id.finance_group_history_screen,
                args
            )
        }
    }

    override fun shouldApplyStatusBarPadding() = true
    override val viewModel: SpendingGroupHistoryViewModel by viewModel()
    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private var pagingListener: PaginationScrollListener? = null

    /**
     * Sets the title from the subgroup and requests page 1 only while the list is empty, so
     * returning with items already shown keeps them; without delay the app bar is reset first.
     */
    fun reload(isDelay: Boolean) {
        if (!isDelay) binding.appBar.reset()
        val adapter = binding.historyRecycler.adapter as HistoryAdapter
        if (adapter.currentList.isEmpty()) {
            viewModel.loadTransactions(page = 1, loader = isDelay)
        }
        val category = viewModel.subGroup
        binding.appBar.title = category?.name ?: ""
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Filters must be set before reload requests page 1, and the adapter must exist before
        // observers render into it or reload casts it.
        readArguments()
        setupBackButton()
        setupAdapter()
        observeViewModel()
        reload(isDelay = true)
    }

    override fun getScreenName(): String =
        "history_finance_group_history"

    private fun readArguments() {
        val args = this.arguments ?: return
        val destination = TransferDirection.fromValue(args.getString("destination"))
        // Bundle.getLong yields 0 when the key is missing or was stored as null.
        val startDate = args.getLong("start_date")
        val endDate = args.getLong("end_date")

        // From API 33 the typed getter is used; below it, an untyped read with a safe cast gives
        // null when the value is not a SpendingSubGroup.
        val subCategory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(args, "transaction", SpendingSubGroup::class.java)
        } else {
            args.getParcelable<Parcelable>("transaction") as? SpendingSubGroup
        }
        val type = args.getString("type")
        viewModel.setFilters(subCategory, destination, startDate, endDate, type)
    }

    private fun setupBackButton() {
        binding.appBar.setOnBackClickListener {
            mainActivity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun setupAdapter() {
        // Maps each row action to its handler, and any other action is ignored.
        val adapter = HistoryAdapter(
            showRepeat = true,
            onActionClick = { _, action, item, _ ->
                when (action) {
                    HistoryAdapter.HistoryAction.SplitBill -> openSplitBill(item)
                    HistoryAdapter.HistoryAction.ViewSplitDetails -> openSplitDetails(item)
                    HistoryAdapter.HistoryAction.Repeat -> repeatTransaction(item)
                    HistoryAdapter.HistoryAction.Receipt -> openReceipt(item)
                    else -> Unit
                }
            }
        )
        val decoration = DividerDecoration(
            inset = dpToPxFloat(28f)
        )
        binding.historyRecycler.addItemDecoration(decoration)
        // The recycler keeps this adapter, and reload and renderHistory cast it back to
        // HistoryAdapter.
        binding.historyRecycler.adapter = adapter
    }

    private fun observeViewModel() {
        // Connection status updates drive the loading view.
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, binding.loadingLayout.loadingView)
        }


        viewModel.pagingFlow.collectWithLifecycle(viewLifecycleOwner) { renderHistory(it) }
        viewModel.checkFlow.collectEvents(viewLifecycleOwner) { handleCheckResults(it) }
        // Only HistoryFilterErrors events are shown, with the message taken from filtersDateFrom,
        // else code, else an empty string.
        viewModel.eventFlow.filterIsInstance<HistoryFilterErrors>().collectEvents(viewLifecycleOwner) {
            mainActivity?.let { activity ->
                activity.showErrorDialog(it,
                    it.filtersDateFrom ?: it.code ?: "")
            }
        }
    }

    /**
     * A null or empty page clears whatever list was shown and shows the empty state, leaving
     * loadingEnabled unchanged.
     */
    private fun renderHistory(it: HistoryResponse) {
        val adapter = binding.historyRecycler.adapter as HistoryAdapter
        val items = it.transactions
        if (items.isNullOrEmpty()) {
            adapter.submitList(
                emptyList()
            )
            showEmptyState(true)
            return
        } else {
            // The flag is read before it is cleared, so a further page is appended to the current
            // list and a first page replaces it.
            val newItems = if (viewModel.loadingEnabled) adapter.currentList + items
            else items
            // With 20 rows shown and a further page of 20, the list becomes 40. Once the flag is
            // cleared, the next page replaces the list unless loadMore sets the flag again.
            viewModel.loadingEnabled = false
            adapter.submitList(newItems)
            // PaginationScrollListener reports this flag as isLastPage, so page 3 of 3 sets it
            // true.
            viewModel.isRefreshing = it.currentPage == it.totalPage
            // Each non-empty page replaces the scroll listener with one holding its page numbers.
            attachPagingListener(
                currentPaging = it.currentPage,
                nextPaging = it.nextPage,
                totalPages = it.totalPage
            )
        }
        showEmptyState(false)
    }

    private fun handleCheckResults(result: ServiceCheckResult) {
        // Zero results show an error and one opens payment directly; more than one, or a null
        // list, goes to the picker.
        when (result.checkResult?.size) {
            0 -> showErrorDialog()
            1 -> openSinglePayment(
                result = result
            )
            else -> showCheckResultPicker(
                result = result
            )
        }
    }

    private fun showErrorDialog() {
        mainActivity?.hideKeyboard()
        mainActivity?.let {
            it.showInfoDialog(
                description = getFragmentString(R.string.repeat_payment_unknown_error)
            )
        }
    }

    private fun openSinglePayment(result: ServiceCheckResult) {
        showPaymentForSingleCheck(
            result = result
        )
    }

    /**
     * The chosen result opens the payment screen without an amount.
     */
    private fun showCheckResultPicker(result: ServiceCheckResult) {
        mainActivity?.let {
            it.hideKeyboard()
        }
        mainActivity?.let {
            it.showProviderPicker(
                items = result.checkResult
            ) { selected ->
                PayFragment.show(
                    activity = mainActivity,
                    result = selected,
                )
            }
        }
    }

    private fun showPaymentForSingleCheck(result: ServiceCheckResult) {
        mainActivity?.let {
            it.hideKeyboard()
        }
        // Without a first result nothing opens, and the amount comes from the view model's
        // transaction.
        val check = result.checkResult?.firstOrNull() ?: return
        val amount = viewModel.transaction?.amount
        PayFragment.show(mainActivity, check, amount = amount.toString())
    }

    private fun showEmptyState(
        isEmpty: Boolean
    ) {
        // Exactly one of the empty layout and the list is visible.
        if (isEmpty) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.historyRecycler.visibility = View.GONE
        } else {
            binding.historyRecycler.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
        }
    }

    /**
     * Removes the previous listener before adding the new one, so only one listener with the
     * current page numbers is attached, then returns the binding.
     */
    private fun attachPagingListener(
        currentPaging: Int?,
        nextPaging: Int?,
        totalPages: Int?,
    ): FragmentSpendingGroupHistoryBinding {
        with(binding) {
            val manager = historyRecycler.layoutManager
            pagingListener?.let { historyRecycler.removeOnScrollListener(it) }
            val listener = PaginationScrollListener(
                fragment = this@SpendingGroupHistoryFragment,
                currentPage = currentPaging,
                totalPages = totalPages,
                nextPage = nextPaging,
                layoutManager = manager
            )
            pagingListener = listener
            historyRecycler.addOnScrollListener(listener)
            return this
        }
    }

    private fun repeatTransaction(item: Transactions) {
        // The check runs inside requireVerification, and its results come back through checkFlow
        // to handleCheckResults.
        requireVerification { viewModel.checkTransaction(item) }
    }

    private fun openReceipt(item: Transactions) {
        // Failed entries open no receipt.
        if (item.status == "failed") return
        // An entry counts as splittable only when shareable is true and isShared is not true, so a
        // null shareable means not splittable.
        val bundle = bundleOf(
            "history item id bundle key" to item.id,
            "history item total amount bundle key" to item.totalAmount,
            "history item is splittable bundle key" to (item.shareable == true && item.isShared != true),
            "history item is walletX bundle key" to PaymentSourceType.isXWallet(item.paymentMethod)
        )

        navigateTo(
            R.id.action_spending_group_history_fragment_to_product_receipt_info_graph,
            args = bundle
        )
    }

    private fun openSplitBill(item: Transactions) {
        // Failed entries cannot be split.
        if (item.status == "failed") return
        val pairs = bundleOf(
            "history item id bundle key" to item.id,
            "history item total amount bundle key" to item.totalAmount
        )
        navigateTo(R.id.action_history_fragment_to_split_bill_creation_graph,
            pairs)
    }

    private fun openSplitDetails(item: Transactions) {
        // Failed entries open no split details.
        if (item.status == "failed") return
        val pairs = bundleOf(
            "history item id bundle key" to item.id
        )
        navigateTo(R.id.action_history_fragment_to_split_details_graph,
            args = pairs)
    }
}
