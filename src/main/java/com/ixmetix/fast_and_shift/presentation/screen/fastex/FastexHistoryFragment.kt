package com.ixmetix.fast_and_shift.presentation.screen.fastex

import app.core.showSimpleDialog
import app.history4.FastexHistoryAdapter as FastexPagingAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AppError
import com.ixmetix.fast_and_shift.databinding.FragmentFastexHistoryBinding
import app.ui.decoration.DividerDecoration
import app.core.ClickableItem
import app.core.showErrorDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import kotlinx.coroutines.launch
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.autofill.history.CardHistoryViewModel

class FastexHistoryFragment : BaseVmFragment<CardHistoryViewModel, FragmentFastexHistoryBinding>() {

    private var pagingAdapter: FastexPagingAdapter? = null

    companion object {

        /**
         * A null fm makes this a no-op and nothing is navigated.
         */
        fun open(fm: FragmentActivity?) {
            fm?.navigateToDestination(R.id.fastexHistoryFragment)
        }
    }

    override fun getScreenName() = "fastex_history"
    override val viewModel: CardHistoryViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        // Collectors are registered before the adapter exists. The pagingAdapter?. calls do
        // nothing while it is still null.
        observeViewModel()
        setupRecyclerView()
    }

    /**
     * Any error ends the host screen once the dialog's action fires, because finishHost runs in
     * the callback.
     */
    private fun showError(error: AppError) {
        mainActivity?.showErrorDialog(
            error,
            error.message.toString()
        ) { finishHost() }
    }

    /**
     * A timeout has only one outcome: confirming closes the host.
     */
    private fun showConfirmDialog() {
        mainActivity?.showSimpleDialog(
            message = getString(R.string.carding_checker_timeout_request),
            positiveButton = ClickableItem(getString(R.string.post_errors_confirm)) {
                finishHost()
            }
        )
    }

    private fun setupBackButton() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
    }

    private fun setupRecyclerView() {
        pagingAdapter = FastexPagingAdapter()

        binding.historyList.apply {
            addItemDecoration(
                DividerDecoration(
                    cornerRadius = 28f.dp
                )
            )
            layoutManager = LinearLayoutManager(context)
            adapter = pagingAdapter
            // Item animations are turned off for this list.
            itemAnimator = null
        }

        // The loading view is shown only while this state is LoadState.Loading. The empty layout is updated
        // only on LoadState.NotLoading, so any other state keeps its previous visibility.
        pagingAdapter?.addLoadStateListener { loadStates ->
            val isSearching = loadStates.source.refresh is LoadState.Loading
            if (isSearching) {
                binding.loadingView.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingView.loadingView.visibility = View.GONE

                if (loadStates.source.refresh is LoadState.NotLoading) {
                    // itemCount is read after the LoadState.NotLoading check, so zero items then shows the
                    // empty layout.
                    val isEmpty = pagingAdapter?.itemCount == 0
                    if (isEmpty) {
                        binding.filterContainer.visibility = View.VISIBLE
                    } else {
                        binding.filterContainer.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.pagedCards.collectWhenStarted(viewLifecycleOwner) {
            // submitData suspends while the given data is in use, so it runs in its own coroutine
            // and the collector can keep receiving new values.
            lifecycleScope.launch {
                pagingAdapter?.submitData(it)
            }
        }

        viewModel.errorEvents.collectWhenStarted(viewLifecycleOwner) { showError(it) }
        viewModel.timeoutEvents.collectWhenStarted(viewLifecycleOwner) { showConfirmDialog() }
    }
}
