/*
 * Backs a scroll-driven pager with flags kept on the fragment's view model: the loading and
 * last-page queries read them, and loadMore asks for the page after the one shown unless a load is
 * running.
 */
package com.ixmetix.fast_and_shift.presentation.screen.history.spending_group

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.constants.EndlessScrollListener

class PaginationScrollListener(
    private val fragment: SpendingGroupHistoryFragment,
    private val currentPage: Int?,
    private val totalPages: Int?,
    private val nextPage: Int?,
    layoutManager: RecyclerView.LayoutManager?
) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

    override fun isLoading(): Boolean {
        return fragment.viewModel.isLoadingMore
    }

    override fun isLastPage(): Boolean {
        return fragment.viewModel.isRefreshing
    }

    override fun loadMore() {
        // Equal page numbers, such as 3 of 3, mark the last page, and two nulls also count as
        // equal.
        fragment.viewModel.isRefreshing = currentPage == totalPages
        fragment.viewModel.loadingEnabled = true
        if (!fragment.viewModel.isLoadingMore) {
            fragment.viewModel.loadTransactions(
                page = nextPage ?: 1,
                isRefreshing = true,
                loader = false
            )
        }
    }
}
