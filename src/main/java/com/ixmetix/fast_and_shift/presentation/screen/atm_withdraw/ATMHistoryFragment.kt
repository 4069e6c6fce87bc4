/*
 * Shows the ATM withdrawal history as a paged, filterable list. The filters map is the shared
 * state: it is reset to defaults on load, replaced by the result of the filter screen, and sent to
 * HistoryViewModel on each request. Responses come back through eventsFlow and go to renderOrders.
 * There they either replace the adapter list or are appended to it, and a fresh
 * EndlessScrollListener is added with the page numbers of that response. The loading and lastPage
 * flags are shared between renderOrders and the scroll listener so that a next page is not
 * requested while one is pending or after the last one.
 */
package com.ixmetix.fast_and_shift.presentation.screen.atm_withdraw

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screen.BankingScreen
import app.base.BaseVmFragment
import app.base.LoadState
import app.history2.HistoryViewModel
import app.constants.EndlessScrollListener
import app.core.showErrorDialog
import app.lifecycle.flows.setOnSafeClickListener as clicks
import app.lifecycle.flows.collectWhenStarted
import app.util.isoDateIfEnabled
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.data.model.request.ATMCashOutHistoryResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAtmHistoryBinding
import java.text.SimpleDateFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ATMHistoryFragment : BaseVmFragment<HistoryViewModel, FragmentAtmHistoryBinding>() , BankingScreen {

    override val viewModel: HistoryViewModel by viewModel()

    override fun getScreenName(): String =
        "atm_withdraw_history"

    /**
     * Koin supplies a SimpleDateFormat built with the given pattern; this one reads the stored
     * filter dates.
     */
    private val isoDateFormat: SimpleDateFormat by inject {
        parametersOf("yyyy-MM-dd")
    }

    private val displayDateFormat: SimpleDateFormat by inject {
        parametersOf("dd MMM, yyyy")
    }

    /**
     * Keys take the form "filters[...]". The same map is passed to every viewModel request and
     * turned into FilterData for the filter screen.
     */
    private val filters = mutableMapOf<String, String>()
    private var loading = false
    private var lastPage = false
    /**
     * Kept so the previous listener can be removed before a new one is added.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Turns a stored yyyy-MM-dd value into "dd MMM, yyyy" for the header. It returns an empty
     * string when the key is absent.
     */
    private fun formatFilterDate(key: String): String {
        val date = filters[key] ?: return ""
        val parsed = isoDateFormat.parse(date) ?: return ""
        return displayDateFormat.format(parsed.time)
    }

    /**
     * Clears every key, then sets status to empty and both dates to the values from
     * isoDateIfEnabled, which hasActiveFilters treats as the defaults.
     */
    private fun resetFilters() {
        filters.clear()
        filters["filters[status]"] = ""
        filters["filters[date_from]"] = isoDateIfEnabled(true)
        filters["filters[date_to]"] = isoDateIfEnabled(false)

    }

    /**
     * A date counts as active only when it is non-empty and differs from its default. Any other
     * key counts once it is non-empty. The result highlights the app bar filter button.
     */
    private fun hasActiveFilters(): Boolean =
        filters.any { (k, v) ->
            when (k) {
                "filters[date_from]" -> v != isoDateIfEnabled(true) && v.isNotEmpty()
                "filters[date_to]" -> v != isoDateIfEnabled(false) && v.isNotEmpty()
                else -> v.isNotEmpty()
            }
        }

    private fun updateDateLabel() {

        // Equal from and to values, including both missing, give a single date. Otherwise the
        // label is "from - to".
        val label = if (filters["filters[date_from]"].equals(filters["filters[date_to]"])) {
            formatFilterDate("filters[date_from]")
        } else {
            formatFilterDate("filters[date_from]") + " - " + formatFilterDate("filters[date_to]")
        }

        // With an empty label the header keeps its previous text.
        if (label.isNotEmpty()) {
            binding.headerText.text = label
        }
    }

    private fun bindListeners() = with(binding) {
        appBar.setOnFirstActionBtnClickListener {
            openFilterScreen()
        }
        appBar.setOnBackClickListener {
            onBackClicked(it)
        }
        refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        icon.clicks(::onSearchClicked)
        headerText.clicks(::onDateTextClicked)

    }

    private fun onBackClicked(view: View) {
        mainActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onRefresh() {
        viewModel.fetchHistory(filters)
    }

    private fun onSearchClicked(view: View) {
        openFilterScreen()
    }

    private fun onDateTextClicked(view: View) {
        openFilterScreen()
    }

    /**
     * Each filter entry is wrapped as FilterData with 0 as its first argument. A null response
     * leaves the current filters untouched.
     */
    private fun openFilterScreen() {
        val data = filters.map { (key, value) ->
            FilterData(0, key to value)
        }
        val ctx = mainActivity
        FilterATMFragment.registerListener(ctx, data) { response ->
            if (response != null) {
                // If two entries share a key, associate keeps the last one.
                val map = response.associate { it.filter }
                applyFilters(map)
            }
        }
    }

    /**
     * Replaces the whole filter set rather than merging it, then requests page 1.
     */
    private fun applyFilters(data: Map<String, String>) {
        filters.clear()
        data.forEach {
            filters[it.key] = it.value
        }
        viewModel.applyFilters(filters, 1)
        binding.appBar.setFirstActionBtnSelected(hasActiveFilters())
        updateDateLabel()

    }

    private fun attachPagination(
        currentPage: Int?,
        nextPage: Int?,
        page: Int?,
    ) = binding.apply {
        // Without this removal, each response would stack another listener and trigger several
        // loads per scroll.
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(
            object : EndlessScrollListener(recyclerView.layoutManager as LinearLayoutManager) {
                override fun isLoading(): Boolean {
                    return this@ATMHistoryFragment.loading
                }

                override fun isLastPage(): Boolean {
                    return lastPage
                }

                // The third argument is the last page from the response. For example, a response
                // with currentPage 3 and totalPage 3 sets lastPage and sends no request.
                override fun loadMore() {
                    // currentPage and page are the values captured when this listener was added.
                    lastPage = currentPage == page
                    this@ATMHistoryFragment.loading = true
                    if (!lastPage) {
                        viewModel.applyFilters(filters, nextPage ?: 1, true, false)
                    }
                }
            }.also { scrollListener = it }
        )
    }

    private fun showEmptyState(show: Boolean) = binding.apply {
        if (show) {
            recyclerView.visibility = View.GONE
            container.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            container.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() = with(binding) {
        val adapter = ATMHistoryAdapter()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    /**
     * The adapter must exist before loadData casts it, and the observers are registered before the
     * first request is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        setupRecyclerView()
        observeViewModel()
        loadData(true)
        updateDateLabel()
        configureToolbar()
    }

    private fun observeViewModel() {
        viewModel.apply {
            connectionStatus.observe(viewLifecycleOwner) {
                showLoadingState(it)
            }
            stateLiveData.observe(viewLifecycleOwner) {
                handleState(it)
            }
            eventsFlow.collectWhenStarted(viewLifecycleOwner) {
                handleHistoryResponse(it)
            }
            errorFlow4.collectWhenStarted(viewLifecycleOwner) {
                handleFilterErrors(it)
            }
            errorFlow.collectWhenStarted(viewLifecycleOwner) {
                handleAppError(it)
            }
        }
    }

    private fun handleHistoryResponse(response: ATMCashOutHistoryResponse) {
        renderOrders(response)
    }

    /**
     * An empty or null order list clears the adapter and shows the empty container.
     */
    private fun renderOrders(response: ATMCashOutHistoryResponse) {
        val adapter = binding.recyclerView.adapter as ATMHistoryAdapter
        val orders = response.cashoutOrders
        if (orders.isNullOrEmpty()) {
            adapter.submitList(emptyList())
            showEmptyState(true)
            return
        }
        // Clearing the flag lets the scroll listener ask for the next page again.
        loading = false
        // When appending a page, the header row is dropped from the current list first
        val merged = if (viewModel.showLoading) {
            adapter.currentList.filterNot { it.id == "header_id" } + orders
        } else {
            orders
        }
        adapter.submitList(merged)
        // For example, currentPage 2 of totalPage 5 leaves lastPage false, so scrolling can
        // continue.
        lastPage = response.currentPage == response.totalPage
        // A new scroll listener is added on each non-empty response and replaces the previous one,
        // so only the page numbers of the latest response are used.
        attachPagination(response.currentPage, response.nextPage, response.totalPage)
        showEmptyState(false)
    }

    private fun handleFilterErrors(errors: HistoryFilterErrors) {
        // The message is the date-from error if present, otherwise the error code, otherwise an
        // empty string.
        mainActivity?.showErrorDialog(errors, errors.filtersDateFrom ?: errors.code ?: "")
    }

    private fun handleState(state: LoadState) {
        handleLoadState(state = state)
    }

    private fun showLoadingState(showLoading: LoadState) {
        handleLoadingState(showLoading, binding.loading.loadingView)
    }

    /**
     * Only errors with a body show a dialog, and only the first parsed entry is shown.
     */
    private fun handleAppError(error: AppError) {
        error.body?.let {
            val apiResError = viewModel.parseErrors(it)
            val firstError = apiResError.entries.firstOrNull()?.value
            mainActivity?.showErrorDialog(message = firstError.orEmpty())
        }
    }

    /**
     * The pull-to-refresh spinner is visible only in the Loading state.
     */
    private fun handleLoadState(state: LoadState) =
        with(binding) {
            when (state) {
                LoadState.Loading -> {
                    refreshLayout.isRefreshing = true
                }

                else -> {
                    refreshLayout.isRefreshing = false
                }
            }
        }

    /**
     * Passing false also hides the back button. Filters are always reset, but page 1 is requested
     * only while the adapter holds no rows.
     */
    fun loadData(show: Boolean) {
        if (!show) binding.appBar.hideBackButton()
        resetFilters()
        val adapter = binding.recyclerView.adapter as ATMHistoryAdapter
        if (adapter.currentList.isEmpty()) {
            viewModel.applyFilters(filters, 1, showLoading = show)
        }
    }

    private fun configureToolbar() {
        // The back button is hidden when the fragment sits inside historyContainer and shown in
        // any other parent.
        val parentView = view?.parent as ViewGroup
        if (parentView.id == R.id.historyContainer) {
            binding.appBar.hideBackButton()
        } else {
            binding.appBar.showBackButton()
        }
    }


}
