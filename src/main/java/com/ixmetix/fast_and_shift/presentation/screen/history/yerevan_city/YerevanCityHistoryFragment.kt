/*
 * Shows a paged, filterable transaction history list and keeps the current query parameters in one
 * mutable map that every fetch sends to the view model. onViewCreated wires the listeners, the
 * recycler with its scroll listener, and the view model observers before the first load. Results
 * from the filter screen replace the map but keep the search text, while search and refresh reuse
 * the map as it is. Each response is merged into the view model's loaded list, and that whole list
 * is then resubmitted to the adapter and decides whether the empty layout shows.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.yerevan_city

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.HistoryFilterErrors
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.databinding.FragmentYerevanCityHistoryBinding
import app.core.showErrorDialog
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setSafeOnClickListener
import app.lifecycle.flows.setupSearch
import app.history3.HistoryViewModel
import app.history3.TransactionHistoryAdapter as YerevanCityHistoryAdapter
import java.text.SimpleDateFormat
import app.navigation.bottom.navigateToDestination
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.constants.EndlessScrollListener
import app.screen.BankingScreen
import app.util.isoDateIfEnabled

class YerevanCityHistoryFragment : BaseVmFragment<HistoryViewModel, FragmentYerevanCityHistoryBinding>(), BankingScreen {

    override val viewModel: HistoryViewModel by viewModel()

    /**
     * Kept so onDestroyView can detach it; null before setupRecyclerView runs and after the view
     * is destroyed.
     */
    private var scrollListener: EndlessScrollListener? = null
    /**
     * Keyed by request parameter names and shared by search, refresh, pagination and the filter
     * screen, so any change here also affects the next page load.
     */
    private val filters = mutableMapOf<String, String>()

    companion object {

        private const val DATE_FORMAT = "yyyy-MM-dd"

        fun show(activity: FragmentActivity?) {
            activity?.navigateToDestination(R.id.yerevanCityHistoryFragment)
        }
    }

    private fun updateDateRangeText() {

        var displayText = formatDate("filters[date_from]")
        // A range whose start and end differ shows as "start - end"; equal values show one date.
        if (filters["filters[date_from]"] != filters["filters[date_to]"]) displayText += " - ${formatDate("filters[date_to]")}"

        // An empty result leaves the previous label in place.
        if (displayText.isNotEmpty()) binding.dateText.text = displayText
    }

    private fun setupPagination() {
        // The listener casts the layout manager to LinearLayoutManager, so this must run after
        // setupRecyclerView assigns one.
        val listener = HistoryScrollListener(binding.historyRecycler.layoutManager)
        binding.historyRecycler.addOnScrollListener(listener)
        scrollListener = listener
    }

    private fun resetFilters() {
        // Drops any filter chosen on the filter screen and restores the default date bounds and an
        // empty search.
        filters.clear()
        filters["filters[date_from]"] = isoDateIfEnabled(true)
        filters["filters[date_to]"] = isoDateIfEnabled(false)
        filters["filters[search]"] = ""
    }

    private val inputDateFormat by inject<SimpleDateFormat> { parametersOf(DATE_FORMAT) }

    private val displayDateFormat by inject<SimpleDateFormat> { parametersOf("dd MMM, yyyy") }

    private fun formatDate(dateKey: String): String {
        // A missing key, or a parse that returns null, yields an empty string.
        return filters[dateKey]?.let { dateString ->
            val date = inputDateFormat.parse(dateString)
            date?.time?.let { displayDateFormat.format(it) } ?: ""
        } ?: ""
    }

    // The back button is hidden when the screen is hosted in the tab container.
    private fun updateStateView() {
        (view?.parent as ViewGroup).run {
            if (this.id == R.id.tabContainer) binding.appBar.hideBackButton()
            else binding.appBar.showBackButton()
        }
    }

    private fun setEmptyVisibility(isEmpty: Boolean) {
        binding.apply {
            if (isEmpty) {
                emptyLayout.visibility = View.VISIBLE
                historyRecycler.visibility = View.GONE
            } else {
                emptyLayout.visibility = View.GONE
                historyRecycler.visibility = View.VISIBLE
            }
        }
    }

    private fun setupListeners() = with(binding) {
        appBar.setOnFirstActionBtnClickListener { openFilterScreen() }
        appBar.setOnBackClickListener { mainActivity?.onBackPressedDispatcher?.onBackPressed() }
        // Pull-to-refresh calls filterHistory with the current map, whereas search calls
        // fetchHistory for page 1.
        refreshLayout.setOnRefreshListener { viewModel.filterHistory(filters) }
        icSearch.setSafeOnClickListener { openFilterScreen() }
        dateText.setSafeOnClickListener { openFilterScreen() }
        // A query change only toggles the clear icon. The fetch happens in onSearch, which reads
        // the view's current query instead of the callback argument.
        searchView.setupSearch(
            500L,
            onQueryChanged = { query ->

                searchClose.isVisible = !query.isNullOrEmpty()
            },
            onSearch = { query ->
                applySearchQuery(searchView.query.toString())
            },
        )
        searchClose.setSafeOnClickListener(::clearSearchQuery)
    }

    private fun clearSearchQuery(view: View?) {
        // Passing false means the SearchView does not submit the empty query itself.
        binding.searchView.setQuery("", false)
        binding.searchView.clearFocus()
    }

    override fun getScreenName(): String {
        return "yerevan_city_history"
    }

    private fun observeViewModel() = viewModel.let { vm ->
        vm.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, binding.loadingLayout.loadingView) }
        vm.loadingState.observe(viewLifecycleOwner, ::handleRefreshState)
        vm.historyState.collectWhenStarted(viewLifecycleOwner, block = ::showHistory)
        vm.filterErrorFlow.collectLatestWhenStarted(viewLifecycleOwner, block = ::onFilterErrors)
    }

    private fun onFilterErrors(it: HistoryFilterErrors) {
        mainActivity?.run {
            // The message falls back from filtersDateFrom to code, then to an empty string.
            showErrorDialog(it, it.filtersDateFrom ?: it.code ?: "")
        }
    }

    private fun setupRecyclerView() {
        val adapter = YerevanCityHistoryAdapter()
        binding.historyRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.historyRecycler.adapter = adapter
        setupPagination()
    }

    private fun openFilterScreen() {
        // The current map is passed to the filter screen. A null result applies nothing, and with
        // associate a later pair wins over an earlier one with the same key.
        FilterYerevanCityFragment.requestFilters(mainActivity, filters) { resultFilters ->
            resultFilters?.associate { it.filter } ?.let { applyFilters(it) }
        }
    }

    private fun applyFilters(filters: Map<String, String>) {
        // The search text is read before clear() wipes the map, then applySearchQuery restores it
        // and starts a page-1 fetch.
        val currentQuery = this.filters["filters[search]"] ?: ""
        this.filters.clear()
        for ((key, value) in filters) this.filters[key] = value
        applySearchQuery(currentQuery)
        updateDateRangeText()
    }

    private fun applySearchQuery(query: String) {
        filters["filters[search]"] = query
        viewModel.fetchHistory(filters, 1, showLoading = true)
    }

    private fun handleRefreshState(state: LoadState) {
        if (state == LoadState.Loading) binding.refreshLayout.isRefreshing = true
        else binding.refreshLayout.isRefreshing = false
    }

    private fun showHistory(response: HistoryResponse) {
        // The response is merged before loadedTransactions is read. Clearing refreshing lets the
        // scroll listener request the next page, and toList hands submitList a new list instance
        // each time.
        viewModel.applyResponse(response)
        viewModel.refreshing = false
        val currentHistory = viewModel.loadedTransactions.toList()
        (binding.historyRecycler.adapter as YerevanCityHistoryAdapter).submitList(currentHistory)
        setEmptyVisibility(currentHistory.isEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let {
            binding.historyRecycler.removeOnScrollListener(it)
            scrollListener = null
        }
    }

    fun loadHistory(showLoading: Boolean) {
        if (!showLoading) binding.appBar.hideBackButton()
        resetFilters()
        // A call made while items are already shown resets the filters without refetching.
        if ((binding.historyRecycler.adapter as YerevanCityHistoryAdapter).currentList.isEmpty())
            viewModel.fetchHistory(filters, 1, showLoading = showLoading)
    }

    /**
     * Inner, so it can reach the fragment's view model and filter map.
     */
    inner class HistoryScrollListener(
        layoutManager: RecyclerView.LayoutManager?,
    ) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun isLoading(): Boolean = viewModel.refreshing

        override fun isLastPage(): Boolean = viewModel.isLastPage

        override fun loadMore() {
            // Blocks a second request until showHistory clears the flag.
            if (viewModel.refreshing) return
            viewModel.refreshing = true
            viewModel.fetchHistory(filters, viewModel.nextPage, true, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupRecyclerView()
        observeViewModel()
        // The filters must be reset here before updateDateRangeText, so the label shows the
        // default range.
        loadHistory(true)
        updateDateRangeText()
        updateStateView()
    }
}
