/*
 * Shows a list of banks, lets the user pick one, and hands the pick back to the opener through a
 * fragment result. On view creation the toolbar and adapter are set up and the load status and
 * bank list are observed; only then is a refresh requested. Each new bank list from the view model
 * state goes into the adapter, and a tapped row posts the bank id under the choose-bank request
 * key and closes the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.banking

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.bank.ui.BankListAdapter as BanksAdapter
import app.banking.viewmodel.BankingViewModel2
import app.base.BaseVmFragment
import app.base.LoadState
import app.lifecycle.flows.collectWhenStarted
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.BanksResponse
import com.ixmetix.fast_and_shift.databinding.FragmentChooseBankBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseBankFragment : BaseVmFragment<BankingViewModel2, FragmentChooseBankBinding>() {

    override val viewModel: BankingViewModel2 by viewModel()

    override fun getScreenName(): String = "banking_account_choose_bank"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The adapter must be set before the state is collected, because updateBankList casts the
        // recycler view's adapter and would fail if none were set.
        setupAdapter()
        observeViewModel()
        viewModel.refresh()
    }

    private fun setupToolbar() {
        // With no arguments, or without the flag, this is false and the choose title is shown.
        val isAttachEvent = arguments?.getBoolean("attach_event") ?: false
        binding.appBar.run {
            setOnBackClickListener(::onBackClicked)
            title = getString(if (isAttachEvent) ResourceIds.title_attach else ResourceIds.title_choose)
        }
    }

    private fun onBackClicked(view: View) = finishHost()

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) { observeLoadState(loadingView, it) }
        viewModel.state.collectWhenStarted(viewLifecycleOwner) { updateBankList(it) }
    }

    private fun observeLoadState(layout: FrameLayout, loadState: LoadState) = handleLoadingState(loadState, layout)

    private fun updateBankList(banks: List<BanksResponse>) {
        (binding.recyclerView.adapter as BanksAdapter).submitList(banks)
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = BanksAdapter(::onBankSelected)
    }

    private fun onBankSelected(bank: BanksResponse) {
        setFragmentResult("choose_bank_request_code", bundleOf("chosen_bank_id" to bank.id))
        finishHost()
    }
}
