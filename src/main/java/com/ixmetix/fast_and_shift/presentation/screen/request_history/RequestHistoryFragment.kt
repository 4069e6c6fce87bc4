/*
 * Shows a paged list of request history entries in a RecyclerView and loads further pages as the
 * user scrolls. onViewCreated sets up observers, listeners and the adapter, then asks the view
 * model for the first page. Each response from eventFlow is rendered either as the empty state or
 * as list content. After every rendered page, a fresh PaginationScrollListener is attached with
 * that page's numbers. It reads the fragment's lastPage and loading flags to decide whether to
 * call loadWallets for the next page, while the connection status drives only the swipe-refresh
 * indicator.
 */
package com.ixmetix.fast_and_shift.presentation.screen.request_history

import app.core.showSimpleDialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.RequestHistoryData
import com.ixmetix.fast_and_shift.data.model.response.RequestWalletHistoryResponse
import com.ixmetix.fast_and_shift.databinding.FragmentRequestHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.transfer_pay.TransferPayFragment
import app.constants.EndlessScrollListener
import app.core.ClickableItem
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.setOnSafeClickListener as setDebouncedClickListener
import app.history.RequestHistoryAdapter
import history.RequestHistoryListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.wallet.RequestHistoryViewModel

class RequestHistoryFragment :
    BaseVmFragment<RequestHistoryViewModel, FragmentRequestHistoryBinding>(),
    RequestHistoryListener {

    override fun getScreenName(): String =
        "replenish_request_history"

    /**
     * Both flags are shared with PaginationScrollListener, which reads them through isLastPage and
     * isLoading. renderHistory clears loading and loadMore sets it.
     */
    private var lastPage = false
    var loading = false
    private var paginationListener: PaginationScrollListener? = null

    override val viewModel: RequestHistoryViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
        bindListeners()
        setupRecyclerView()

        // Loads the first page with default arguments. setupRecyclerView must run before any
        // response arrives, because renderHistory casts recyclerView.adapter to
        // RequestHistoryAdapter.
        viewModel.loadWallets()
    }

    private fun observeViewModel() {
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            onStateChanged(state!!)
        }

        viewModel.eventFlow.collectLatestWhenStarted(
            viewLifecycleOwner
        ) { response ->
            renderHistory(response)
        }
    }

    private fun bindListeners() = binding.run {
        appBar.setOnBackClickListener { finishHost() }
        // Pull-to-refresh repeats the same default first-page request as the initial load.
        swipeRefresh.setOnRefreshListener {
            viewModel.loadWallets()
        }
        nextButton.setDebouncedClickListener {
            finishHost()
        }
    }

    private fun setupRecyclerView() = binding.recyclerView.run {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = RequestHistoryAdapter(this@RequestHistoryFragment)
    }

    private fun onStateChanged(state: LoadState) {
        when (state) {
            // Only Loading shows the refresh spinner; every other state hides it.
            LoadState.Loading -> showRefreshing()
            else -> hideRefreshing()
        }
    }

    private fun renderHistory(response: RequestWalletHistoryResponse?) = with(binding) {
        val requests = response?.requests
        // A null or empty first page shows the empty state; a null or empty later page keeps the
        // pages already shown. Either leaves the list, loading flag and pagination unchanged.
        if (response == null || requests.isNullOrEmpty()) {
            if (!viewModel.forceRefresh) toggleEmptyState(true)
            return@with
        }
        val adapter = recyclerView.adapter as RequestHistoryAdapter
        // Clearing loading lets the pagination listener request another page.
        loading = false
        // When forceRefresh is false the page replaces the list; when true it is appended to what
        // is shown, e.g. 20 items shown plus 20 new gives 40.
        adapter.submitList(if (!viewModel.forceRefresh) response.requests else adapter.currentList + requests)
        // Paging stops when the current page equals the total, e.g. page 3 of 3. Two null values
        // also compare equal and stop it.
        lastPage = response.currentPage == response.totalPage
        addPaginationListener(response.currentPage, response.nextPage, response.totalPage)
        toggleEmptyState(false)
    }

    private fun showRefreshing() = with(binding) {
        swipeRefresh.isRefreshing = true
    }

    private fun hideRefreshing() = with(binding) {
        swipeRefresh.isRefreshing = false
    }

    private fun toggleEmptyState(isEmpty: Boolean) = with(binding) {
        if (isEmpty) {
            contentLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            contentLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun addPaginationListener(
        currentPage: Int?,
        nextPage: Int?,
        totalPage: Int?
    ) = with(binding) {
        // A new listener is added for every rendered page and replaces the earlier one, so only
        // the page numbers of the latest response are used.
        paginationListener?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(
            PaginationScrollListener(
                this@RequestHistoryFragment,
                nextPage,
                totalPage,
                currentPage,
                recyclerView.layoutManager as LinearLayoutManager
            ).also { paginationListener = it }
        )
    }

    override fun showNotes(item: RequestHistoryData) {
        val notes = item.details?.notes.orEmpty()
        // No dialog is shown when the notes are null or empty, or when there is no main activity.
        if (notes.isEmpty()) return
        val activity = getMainActivity() ?: return
        activity.showSimpleDialog(
            message = notes,
            positiveButton = ClickableItem(getString(R.string.notes_dialog_button))
        )
    }

    override fun onItemClick(item: RequestHistoryData) {
        requireVerification {
            // The transfer screen is launched with the clicked item only from the block handed to
            // requireVerification.
            TransferPayFragment.launch(getMainActivity(), item)
        }
    }

    // Requests the next page once the list is scrolled to its end.
    private class PaginationScrollListener(
        private val fragment: RequestHistoryFragment,
        private val nextPage: Int?,
        private val totalPage: Int?,
        private val currentPage: Int?,
        layoutManager: LinearLayoutManager
    ) : EndlessScrollListener(layoutManager) {

        /**
         * Being nested inside the fragment, the listener can read the private lastPage flag
         * directly.
         */
        override fun isLastPage(): Boolean = fragment.lastPage

        override fun isLoading(): Boolean = fragment.loading

        /**
         * Recomputes lastPage from this listener's own page numbers and marks loading before
         * requesting nextPage with the flag set to true. With currentPage 2 and totalPage 3 it
         * requests nextPage; with 3 and 3 it only sets lastPage and sends no request.
         */
        override fun loadMore() {
            fragment.lastPage = currentPage == totalPage
            fragment.loading = true

            if (!fragment.lastPage) fragment.viewModel.loadWallets(nextPage, true)
        }
    }
}
