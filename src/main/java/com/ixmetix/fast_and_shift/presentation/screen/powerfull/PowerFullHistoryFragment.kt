/*
 * Shows a paged list of orders under a banner row, with pull-to-refresh, a loading overlay and an
 * empty placeholder. onViewCreated builds the adapters first, so the load-state listener and the
 * submitData target exist before the view model's flows are collected and the first refresh is
 * requested. Each pagingData emission goes to the history adapter, and each paymentMethods
 * emission is passed to the banner as its image URL. Tapping an order opens the pay screen, and a
 * completed payment reloads the list.
 */
package com.ixmetix.fast_and_shift.presentation.screen.powerfull

import app.membership.BannerAdapter
import app.membership.PowerFullHistoryAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.data.model.response.PowerFullOrder
import com.ixmetix.fast_and_shift.databinding.FragmentPowerFullHistoryBinding
import com.ixmetix.fast_and_shift.presentation.screen.scan.ScannerFragment
import app.lifecycle.flows.collectLatestWhenStarted
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.powerfull.PaymentMethodsViewModel

class PowerFullHistoryFragment : BaseVmFragment<PaymentMethodsViewModel, FragmentPowerFullHistoryBinding>() {

    override val viewModel: PaymentMethodsViewModel by viewModel()

    /**
     * Stored so the flow callbacks and the load-state listener can reach the adapters; until
     * setupRecyclerView runs, the ?. calls do nothing.
     */
    private var orderAdapter: PowerFullHistoryAdapter? = null
    private var loadingAdapter: BannerAdapter? = null


    private fun setupSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener {
            refreshOrders()
        }
    }

    private fun refreshOrders() {
        viewModel.refresh()
    }

    private fun onQueryChanged(query: String?) {
        // A null emission reaches the banner as an empty string.
        loadingAdapter?.setImageUrl(query.orEmpty())
    }

    private fun onPagingDataChanged(pagingData: PagingData<PowerFullOrder>) {
        // submitData suspends, so each PagingData is handed over inside its own coroutine.
        lifecycleScope.launch {
            orderAdapter?.submitData(pagingData)
        }
    }

    private fun setupRecyclerView() {
        val bannerAdapter = BannerAdapter { openScanner() }.also { loadingAdapter = it }
        val historyAdapter = PowerFullHistoryAdapter { order -> onOrderClicked(order) }.also {
            orderAdapter = it
        }
        // ConcatAdapter shows the banner rows first, then the order rows, in one list.
        binding.historyList.adapter = ConcatAdapter(bannerAdapter, historyAdapter)

        // Load states come only from the order adapter, so the overlay and empty view follow
        // orders and never the banner.
        historyAdapter.addLoadStateListener(::onLoadStateChanged)
    }

    private fun openScanner() {
        // The scanner opens only for a verified profile; otherwise the tap is ignored.
        if (!isProfileVerified()) return
        ScannerFragment.openScanner(mainActivity, true)
    }


    private fun onOrderClicked(order: PowerFullOrder) {
        PowerFullPayFragment.openForResult(
            this,
            order,
            viewModel.allowedPaymentMethods,
            ::onPayCompleted
        )
    }

    private fun onPayCompleted(order: PowerFullOrder) {
        // Requests a fresh load so the list shows orders as they are after the payment.
        viewModel.refresh()
    }

    private fun onLoadStateChanged(loadState: CombinedLoadStates) {
        // Only the source refresh state is read, so append and prepend loads never show the
        // overlay.
        val refreshLoadState = loadState.source.refresh
        when {
            refreshLoadState is LoadState.Loading -> {
                binding.layoutLoading.loadingView.visibility = View.VISIBLE
            }

            else -> {
                binding.layoutLoading.loadingView.visibility = View.GONE
                binding.refreshLayout.isRefreshing = false
                // The empty placeholder is shown only when loading finished without any items
                val isEmpty = refreshLoadState is LoadState.NotLoading &&
                        orderAdapter?.itemCount == 0
                // An Error state hides the overlay and stops the spinner but leaves emptyLayout as
                // it was. NotLoading with itemCount 0 shows it, and NotLoading with 5 items hides
                // it.
                if (refreshLoadState is LoadState.NotLoading) {
                    binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Both collectors are bound to viewLifecycleOwner, so they end with the view.
            paymentMethods.collectLatestWhenStarted(viewLifecycleOwner) { onQueryChanged(it) }

            pagingData.collectLatestWhenStarted(viewLifecycleOwner) { onPagingDataChanged(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupSwipeRefresh()
        observeViewModel()
        // Starts the first load once the adapters, the listener and the collectors are in place.
        viewModel.refresh()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, while the view still exists.
        orderAdapter?.stopRefreshLoop()
        super.onDestroyView()
    }

    override fun getScreenName(): String = "powerfull_history"

    companion object {
        fun create() = PowerFullHistoryFragment()
    }
}
