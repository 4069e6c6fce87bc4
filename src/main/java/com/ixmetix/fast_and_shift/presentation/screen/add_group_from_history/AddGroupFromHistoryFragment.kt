/*
 * Shows a paged, filterable transaction history with checkboxes, so the user can select
 * transactions and submit them through TransactionsViewModel.resubmit. onViewCreated sets the
 * filter keys, wires the listeners, builds the adapter and scroll listener, subscribes to both
 * view models and then requests page 1. FilterViewModel holds the active filter map: changes from
 * the filter screen arrive through filtersFlow and reload page 1, while scrolling asks for later
 * pages and keeps the list. Each HistoryResponse is merged by applyResponse, and refreshList
 * redraws from loadedTransactions and selectedTransactions. Ids from transactionsFlow open a
 * confirm dialog that leads to group details.
 */
package com.ixmetix.fast_and_shift.presentation.screen.add_group_from_history

import app.core.showConfirmDialog
import app.core.showErrorDialog
import app.lifecycle.flows.dp
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseVmFragment
import app.base.LoadState
import app.check.TransactionsViewModel
import app.constants.EndlessScrollListener
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.lifecycle.flows.setupSearch as setOnDebouncedQuery
import app.ui.decoration.DividerDecoration
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.FilterData
import com.ixmetix.fast_and_shift.data.model.response.GroupResponse
import com.ixmetix.fast_and_shift.data.model.response.HistoryResponse
import com.ixmetix.fast_and_shift.databinding.FragmentAddGroupFormHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.filter.FilterFragment
import history.FilterViewModel
import history.HistoryAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddGroupFromHistoryFragment : BaseVmFragment<TransactionsViewModel, FragmentAddGroupFormHistoryBinding>() {

    override fun getScreenName(): String =
        "add_group_from_history"

    /**
     * Both parameters come from the argument keys written by the companion show; if either
     * argument is absent, null is passed for it.
     */
    override val viewModel: TransactionsViewModel by viewModel { parametersOf(
        arguments?.getString("name_name_key"),
        arguments?.getString("favorite_name_key")
    )
    }

    /**
     * Kept so onDestroyView can detach it; setupScrollListener creates a new one for each view.
     */
    private var scrollListener: EndlessScrollListener? = null

    private val filterViewModel: FilterViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFilterKeys()
        bindListeners()
        setupAdapter()
        observeViewModel()

        loadTransactions(isLoading = true)

    }

    /**
     * The cast requires a LinearLayoutManager, so setupScrollListener has to run after
     * setupAdapter assigns one.
     */
    private inner class PaginationScrollListener(
        layoutManager: RecyclerView.LayoutManager?
    ) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun isLoading(): Boolean = viewModel.connectionStatus.value == LoadState.Loading

        override fun isLastPage(): Boolean = viewModel.isLastPage

        /**
         * Requests viewModel.nextPage with keepList set, so the new page is added to the loaded
         * items instead of replacing them; nothing is requested while a load is in progress.
         */
        override fun loadMore() {
            viewModel.refreshing = true

            if (viewModel.connectionStatus.value != LoadState.Loading) {
                viewModel.getHistory(
                    filters = filterViewModel.filters,
                    page = viewModel.nextPage,
                    keepList = true,
                )
            }
        }
    }

    /**
     * Detaches the listener from this view's RecyclerView and clears the field, so the next view
     * starts with a fresh listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollListener?.let {

            binding.recyclerView.removeOnScrollListener(it)

            scrollListener = null
        }
    }

    /**
     * Runs first in onViewCreated, so the keys are set before the filter flows are collected and
     * the first page is requested.
     */
    private fun initFilterKeys() {

        filterViewModel.setFilterKeys(
            listOf(
                "filters[date_from]",
                "filters[date_to]",
                "filters[payment_method]",
            )
        )

    }

    private fun bindListeners() = with(binding) {

        // The app bar action and the search icon both open the same filter screen.
        appBar.setOnFirstActionBtnClickListener {
            openFilter()
        }

        saveButton.setOnClick {
            viewModel.resubmit()
        }

        appBar.setOnBackClickListener {
            finishHost()
        }

        refreshLayout.setOnRefreshListener {
            viewModel.refreshHistory(
                filters = filterViewModel.filters,
            )
        }

        icSearch.setOnClick {
            openFilter()
        }

        // 500 ms debounce before the typed query is applied
        searchView.setOnDebouncedQuery(
            500L,
            onQueryChanged = {
                filterViewModel.setSearchQuery(searchView.query.toString())
            },
            onTextChanged = { query ->
                searchClose.isGone = query.isNullOrEmpty()
            },
        )

        // Clears the query without submitting it and drops focus from the search field.
        searchClose.setOnClick {
            searchView.setQuery("", false)
            searchView.clearFocus()
        }
    }

    private fun observeViewModel() = with(viewModel) {
        connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, binding.loading.loadingView)
        }

        loadingState.observe(viewLifecycleOwner) { state ->
            updateLoading(state)
        }

        // Each response is merged into the view model's state before the list is redrawn.
        historyFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            showHistory(response)
        }

        // Empty ids are ignored inside showConfirmDialog.
        transactionsFlow.collectWhenStarted(viewLifecycleOwner) { id ->
            showConfirmDialog(id)
        }

        dataFlow.collectWhenStarted(viewLifecycleOwner) {
            showFavoriteAdded()
        }

        errorEvents.collectWhenStarted(viewLifecycleOwner) { error ->
            getMainActivity()?.let {
                it.showErrorDialog(error, getString(R.string.error))
            }
        }
        // Titles are collected only while the view is RESUMED, and a newer title cancels the
        // handling of an older one.
        with(filterViewModel) {
            titleFlow.collectLatestWhenStarted(
                lifecycleOwner = viewLifecycleOwner,
                minState = Lifecycle.State.RESUMED,
            ) { text ->
                showDate(text)
            }

            // Every emitted filter map reloads page 1. The map argument itself is unused, because
            // loadTransactions reads filterViewModel.filters.
            filtersFlow.collectWhenStarted(viewLifecycleOwner, block = ::reloadOnFilters)
        }

    }
    private fun reloadOnFilters(map: Map<String, String>) {
        loadTransactions()
    }

    /**
     * Always starts again at page 1. showLoading is true only for the initial call in
     * onViewCreated; filter reloads pass false.
     */
    private fun loadTransactions(isLoading: Boolean = false) {
        viewModel.getHistory(
            filters = filterViewModel.filters,
            page = 1,
            showLoading = isLoading,
        )
    }

    private fun setupAdapter() {
        // Tapping a row's checkbox toggles that transaction in the view model's selection, then
        // redraws the list and the save button state.
        val adapter = HistoryAdapter(
            showCheckBox = true,
            onActionClick = { _, _, transaction, _ ->
                viewModel.toggleSelection(transaction)
                refreshList()

            },
        )


        binding.recyclerView.run {
            addItemDecoration(
                DividerDecoration(
                    inset = 28f.dp,
                ),
            )
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Has to follow the layoutManager assignment above, because PaginationScrollListener casts
        // it.
        setupScrollListener()
    }

    private fun showDate(text: String) {

        binding.titleText.text = text

    }

    private fun showHistory(
        response: HistoryResponse
    ) {
        viewModel.applyResponse(
            response = response,
        )

        refreshList()
    }

    private fun refreshList() {
        // The adapter is assumed to be the HistoryAdapter set in setupAdapter; the cast fails if
        // this runs before that.
        val adapter = binding.recyclerView.adapter as HistoryAdapter
        // Save is enabled only while at least one transaction is selected.
        binding.saveButton.isEnabled=!viewModel.selectedTransactions.isEmpty()
        // toList hands the adapter a snapshot copy of the loaded transactions.
        adapter.submitList(viewModel.loadedTransactions.toList())
        updateEmptyState(isEmpty = viewModel.loadedTransactions.isEmpty())
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.linearLayout.isVisible = isEmpty
    }

    private fun updateLoading(state: LoadState) {

        binding.refreshLayout.isRefreshing = state == LoadState.Loading

    }

    private fun showConfirmDialog(id: String) {
        // An empty id means there is nothing to open, so no dialog is shown.
        if (id.isEmpty()) return
        // On confirm, opens group details with a GroupResponse that carries only the id, and pops
        // the back stack to groupsFragment.
        getMainActivity()?.let { activity ->
            activity.showConfirmDialog(
                message = getString(R.string.financialfreedom_enter_name_for_group),
                onConfirm = {
                    navigateTo(
                        destinationId = R.id.groupDetailsFragment,
                        args =bundleOf(" group item bundle key" to  GroupResponse(id, "", false)),
                        popUpBackStackTo = R.id.groupsFragment
                    )
                }
            )

        }

    }
    private fun showFavoriteAdded() {
        getMainActivity()?.let { activity ->
            activity.showConfirmDialog(
                message = activity.getString(R.string.financial_freedom_data_add_to_favorite),
                onConfirm = {
                    navigateToGroupForm()
                }
            )
        }
    }

    private fun openFilter() {
        val activity = getMainActivity()
        // Turns the current filter map into FilterData entries with id 0, so the filter screen
        // opens prefilled.
        val prefill = filterViewModel.filters.map {
            FilterData(0, filter = Pair(it.key, it.value))
        }

        FilterFragment.setFilterResultListener(
            host = activity,
            filterData = prefill,
        ) { result ->
            applyFilters(filters = result)
        }
    }

    private fun applyFilters(filters: List<FilterData>?) {
        // A null result leaves the filters unchanged. Otherwise associate rebuilds the map, and
        // for duplicate keys the last entry wins.
        filters?.let {
            filterViewModel.updateFilters(
                newFilters = it.associate { filter -> filter.filter },
            )
        }
    }
    /**
     * Goes to groupsFragment and pops back to it, so it ends up on top of the back stack.
     */
    private fun navigateToGroupForm() {
        navigateTo(
            destinationId = R.id.groupsFragment,
            popUpBackStackTo = R.id.groupsFragment
        )
    }
    private fun setupScrollListener() {
        val layoutManager = binding.recyclerView.layoutManager
        scrollListener = PaginationScrollListener(layoutManager)
        scrollListener?.let { binding.recyclerView.addOnScrollListener(it) }
    }
    companion object {
        /**
         * Writes name and favoriteName under the same keys the viewModel delegate reads. Nothing
         * happens when activity is null.
         */
        fun show(
            activity: FragmentActivity?,
            name: String? = null,
            favoriteName: String? = null
        ) {
            val params = bundleOf(
                "name_name_key" to name,
                "favorite_name_key" to favoriteName)
            activity?.navigateToDestination(
                destinationId = R.id.addGroupFromHistoryFragment,
                args = params
            )
        }
    }
}
