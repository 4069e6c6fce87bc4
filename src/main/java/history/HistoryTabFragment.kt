/*
 * Shows a paged, filterable list of past transactions and lets the user open receipts, split a
 * bill, or repeat a payment from any row. Filters and the search query live in a FilterViewModel
 * shared with the parent fragment, and every change to them triggers a new history load from
 * HistoryViewModel. Loaded pages come back through historyFlow, are merged inside the view model,
 * and the merged list is pushed to the adapter. Repeating a payment stores the chosen row, asks
 * the view model to check it, and the check result decides between an error dialog, a direct
 * payment screen or a provider picker.
 */
package history

import app.core.showErrorDialog
import app.lifecycle.flows.getFragmentString
import app.lifecycle.flows.dpToPxSystem
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseVmFragment
import app.base.LoadState
import app.constants.EndlessScrollListener
import app.constants.PaymentSourceType
import app.core.showInfoDialog
import app.core.showProviderPicker
import app.lifecycle.flows.dpToPxFloat
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.lifecycle.flows.setupSearch
import app.ui.decoration.DividerDecoration
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.data.model.response.CheckResult
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.data.model.response.Provider
import com.ixmetix.fast_and_shift.data.model.response.ServiceCheckResult
import com.ixmetix.fast_and_shift.data.model.response.Transactions
import com.ixmetix.fast_and_shift.databinding.FragmentTabHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.filter.FilterFragment
import com.ixmetix.fast_and_shift.presentation.screen.pay.PayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoryTabFragment : BaseVmFragment<HistoryViewModel, FragmentTabHistoryBinding>() {

    override val viewModel: HistoryViewModel by viewModel()
    /**
     * Scoped to the parent fragment, so the filters and title it holds are shared with that parent
     * rather than owned by this tab.
     */
    private val filterViewModel: FilterViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun shouldApplyNavBarPadding() = false
    override fun getScreenName() = "navigation_history"

    /**
     * Set before the repeat check starts, so openSinglePayment can read this row's amount when
     * transactionResult emits later.
     */
    private var selectedTransaction: Transactions? = null
    private var selectedProvider: Provider? = null
    /**
     * Kept so onDestroyView can detach the same listener instance it attached.
     */
    private var scrollListener: EndlessScrollListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners, recycler and observers are all set up before the first load, so the first
        // historyFlow emission already has an adapter and a collector.
        setupListeners()
        setupRecycler()
        observeViewModel()
        loadHistory()
    }

    private fun setupListeners() = with(binding) {

        refreshLayout.setOnRefreshListener(::onRefresh)
        icSearch.setOnClick(::onSearchIconClick)
        dateText.setOnClick(::onDateClick)

        searchView.setupSearch(
            debounceMillis = 500L,
            onQueryChanged = { onSearchQueryChanged(it) },
            onTextChanged = { updateSearchClose(it) }
        )

        searchClose.setOnClick { clearSearch() }
    }

    private fun onRefresh() {
        viewModel.refreshHistory(
            filters = filterViewModel.filters
        )
    }

    private fun onSearchIconClick(v: View) {
        openFilter()
    }

    private fun onDateClick(v: View) {
        openFilter()
    }

    /**
     * Ignores the debounced argument and reads the view's current query text, then stores it in
     * the shared filter view model.
     */
    private fun FragmentTabHistoryBinding.onSearchQueryChanged(query: CharSequence?) {
        val text = searchView.query.toString()
        filterViewModel.setSearchQuery(text)
    }

    private fun FragmentTabHistoryBinding.updateSearchClose(query: CharSequence?) {
        searchClose.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun FragmentTabHistoryBinding.clearSearch() {
        searchView.setQuery("", false)
        searchView.clearFocus()
    }

    private fun observeViewModel() = with(viewModel) {
        connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, binding.loadingLayout.loadingView)
        }
        // The swipe spinner follows only LoadState.Loading; every other state hides it.
        loadingState.observe(viewLifecycleOwner, ::updateRefreshing)

        historyFlow.collectWhenStarted(viewLifecycleOwner) { onHistoryLoaded(it) }
        transactionResult.collectWhenStarted(viewLifecycleOwner) { onCheckResult(it) }
        errorEvents.collectWhenStarted(viewLifecycleOwner) { showFilterErrors(it) }
        submitResult.collectWhenStarted(viewLifecycleOwner) { onFilterChanged() }
        with(filterViewModel) {
            // Collected only while RESUMED, and with collectLatest, so a newer title replaces any
            // title still being handled.
            titleFlow.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { onTitleChanged(it) }
            // Any filter change restarts paging from page 1 and drops the old rows.
            filtersFlow.collectWhenStarted(viewLifecycleOwner) { onFiltersUpdated() }
        }
    }

    private fun onCheckResult(result: ServiceCheckResult) {
        handleCheckResults(result)
    }

    private fun showFilterErrors(errors: HistoryFilterErrors) {
        mainActivity?.showErrorDialog(
            error = errors,
            message = errors.filtersDateFrom ?: errors.code.orEmpty()
        )
    }

    private fun onFilterChanged() {
        viewModel.refreshHistory(
            filters = filterViewModel.filters
        )
    }

    private fun onTitleChanged(text: String) {
        setDateText(text)
    }

    private fun onFiltersUpdated() {
        loadHistory()
    }

    private fun setupRecycler() {

        val adapter = HistoryAdapter(
            showRepeat = true,
            onActionClick = { _, action, item, _ ->
                when (action) {
                    HistoryAdapter.HistoryAction.Repeat -> repeatTransaction(item)
                    HistoryAdapter.HistoryAction.Receipt -> openReceipt(item)
                    HistoryAdapter.HistoryAction.SplitBill -> openSplitBill(item)
                    HistoryAdapter.HistoryAction.ViewSplitDetails -> openSplitDetails(item)
                    else -> Unit
                }
            }
        )

        binding.historyRecycler.addItemDecoration(
            DividerDecoration(
                cornerRadius = dpToPxFloat(28f),
                edgePadding = dpToPxSystem(8)
            )
        )

        binding.historyRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            this.itemAnimator = null
            // Called after the layout manager is assigned, because setupScrollListener casts it to
            // LinearLayoutManager and would fail if it were still null.
            setupScrollListener()
        }
    }

    private fun setupScrollListener() = with(binding.historyRecycler) {
        val layoutManager = this.layoutManager
        val scrollListener = ScrollListener(layoutManager as LinearLayoutManager)
        addOnScrollListener(scrollListener)
        this@HistoryTabFragment.scrollListener = scrollListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener holds the fragment through its inner class, so it is detached when the view
        // goes away and the field is cleared so it is not removed twice.
        scrollListener?.let {
            binding.historyRecycler.removeOnScrollListener(it)
            scrollListener = null
        }
    }

    /**
     * Always asks for page 1 with keepList false, so the result replaces the current rows instead
     * of extending them.
     */
    private fun loadHistory() {
        viewModel.getHistory(
            filters = filterViewModel.filters,
            page = 1,
            keepList = false
        )
    }

    private fun onHistoryLoaded(response: HistoryResponse) {
        // The view model merges the response into loadedTransactions first; clearing refreshing
        // then lets the scroll listener ask for the next page again.
        viewModel.applyResponse(response)
        viewModel.refreshing = false

        // A new list copy is submitted, so the adapter gets a list object separate from the view
        // model's own.
        val transactions = viewModel.loadedTransactions.toMutableList()
        (binding.historyRecycler.adapter as HistoryAdapter)
            .submitList(transactions)

        // An empty result hides the recycler and shows the empty layout; any rows reverse that.
        updateEmptyState(transactions.isNotEmpty())
    }

    private fun updateEmptyState(hasItems: Boolean) {
        if (hasItems) {
            binding.emptyLayout.visibility = View.GONE
            binding.historyRecycler.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.historyRecycler.visibility = View.GONE
        }
    }

    private fun updateRefreshing(state: LoadState) {
        if (state == LoadState.Loading) {
            binding.refreshLayout.isRefreshing = true
        } else {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun repeatTransaction(item: Transactions) {
        // applyRepeat runs as the callback of requireVerification rather than being called
        // directly.
        requireVerification { applyRepeat(item) }
    }

    private fun applyRepeat(item: Transactions) {
        selectedTransaction = item
        viewModel.launchTransaction(item)
        selectedProvider = item.provider
    }

    /**
     * The branch depends on how many check results arrived. A size of 0 shows "not found", a size
     * of 1 opens payment directly, and any other value goes to the picker, including a missing
     * list whose size is null.
     */
    private fun handleCheckResults(serviceResult: ServiceCheckResult) {
        val results: List<CheckResult>? = serviceResult.checkResult
        val size = results?.size

        when {
            size == 0 -> showErrorMessage()
            size == 1 -> openSinglePayment(serviceResult)
            else -> showMultipleResults(serviceResult)
        }
    }

    private fun openSinglePayment(serviceResult: ServiceCheckResult) {
        mainActivity?.hideKeyboard()

        // The list is checked again here, so a null or empty list returns without opening
        // anything.
        val first: CheckResult? =
            serviceResult.checkResult?.takeIf { it.isNotEmpty() }?.get(0)
        if (first == null) return

        PayFragment.show(
            activity = mainActivity,
            result = first,
            amount = selectedTransaction?.amount.toString(),
        )
    }

    private fun showMultipleResults(serviceResult: ServiceCheckResult) {
        mainActivity?.hideKeyboard()

        // The picker calls openPaymentFor with the chosen result, which opens payment without a
        // prefilled amount.
        mainActivity?.showProviderPicker(
            items = serviceResult.checkResult,
            onSelect = ::openPaymentFor
        )
    }

    private fun openPaymentFor(item: CheckResult) {
        PayFragment.show(
            activity = mainActivity,
            result = item
        )
    }

    private fun showErrorMessage() {
        mainActivity?.hideKeyboard()

        mainActivity?.showInfoDialog(
            description = getFragmentString(R.string.receipt_number_not_found)
        )
    }

    private fun setDateText(text: String) {
        // An empty title leaves the previous date text in place.
        if (text.isNotEmpty()) {
            binding.dateText.setText(text)
        }
    }

    /**
     * Each current filter entry is wrapped as a FilterData with id 0 and a key-value pair, so the
     * filter screen opens with the active selections.
     */
    private fun openFilter() {
        FilterFragment.setFilterResultListener(
            mainActivity,
            filterViewModel.filters.map { FilterData(0, Pair(it.key, it.value)) },
            ::applyFilters
        )
    }

    /**
     * A null result changes nothing. Otherwise the pairs become a map, and if two entries share a
     * key, the later one wins.
     */
    private fun applyFilters(result: List<FilterData>?) {
        result?.let {
            filterViewModel.updateFilters(it.associate { f -> f.filter })
        }
    }

    private fun openReceipt(item: Transactions) {
        val amount = item.totalAmount

        // Splitting is offered only when shareable is true and isShared is not true. For example,
        // shareable = true with isShared = null gives true, while shareable = null gives false.
        val canSplit =
            (item.shareable ?: false) &&
                    item.isShared != true

        val walletX = PaymentSourceType.isXWallet(item.paymentMethod)

        val bundle = bundleOf(
            "history item id bundle key" to item.id,
            "history item total amount bundle key" to amount,
            "history item is splittable bundle key" to canSplit,
            "history item is walletX bundle key" to walletX
        )

        navigateTo(R.id.shiftyId, bundle)
    }

    private fun openSplitDetails(item: Transactions) {
        // Failed transactions do not open split details.
        if (item.status == "failed") return

        val bundle = bundleOf("history item id bundle key" to item.id)

        navigateTo(R.id.splitDetailsId, bundle)
    }

    private fun openSplitBill(item: Transactions) {
        // Failed transactions cannot be split.
        if (item.status == "failed") return

        val bundle = bundleOf(
            "history item id bundle key" to item.id,
            "history item total amount bundle key" to item.totalAmount
        )

        navigateTo(R.id.splitBillId, bundle)
    }

    inner class ScrollListener(
        layoutManager: LinearLayoutManager
    ) : EndlessScrollListener(layoutManager) {

        override fun isLoading(): Boolean =
            viewModel.isLastPage

        override fun isLastPage(): Boolean =
            viewModel.refreshing

        /**
         * Marks a load as in progress before requesting, and fetches viewModel.nextPage only while
         * more pages remain, appending to the list because keepList is true.
         */
        override fun loadMore() {
            viewModel.refreshing = true
            if (!viewModel.isLastPage) {
                viewModel.getHistory(
                    page = viewModel.nextPage,
                    keepList = true,
                    filters = filterViewModel.filters
                )
            }
        }
    }
}
