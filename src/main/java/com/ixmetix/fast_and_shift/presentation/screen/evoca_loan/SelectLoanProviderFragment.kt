/*
 * Lists loan providers held by a PaymentViewModel and sends a tapped provider into its loan flow.
 * When the view is created, the fragment sets up the back button, collects five view-model flows
 * for the view's lifecycle and then calls cancelPayment. Each stateFlow emission redraws the
 * provider list. Each statusFlow value is turned into a step on the view model, followed by
 * retryPayment. The other three flows each open the next Evoca screen with the response they
 * carry, through mainActivity.
 */
package com.ixmetix.fast_and_shift.presentation.screen.evoca_loan

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import app.constants.EvocaLoanStep
import app.constants.CreditProduct
import app.lifecycle.flows.collectWhenStarted as collectInLifecycle
import app.loan.PaymentViewModel
import app.navigation.bottom.navigateToDestination
import app.ui.adapter.LoanProviderAdapter
import app.ui.decoration.GridItemDecoration
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanCreateResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanIntroResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanStatusResponse
import com.ixmetix.fast_and_shift.data.model.response.LoanProvider
import com.ixmetix.fast_and_shift.databinding.FragmentSelectLoanProviderBinding
import com.ixmetix.fast_and_shift.presentation.screen.express_loan.ExpressLoanIntroFragment
import com.ixmetix.fast_and_shift.presentation.screen.get_loan.SelectLoanAmountFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectLoanProviderFragment
    : BaseVmFragment<PaymentViewModel, FragmentSelectLoanProviderBinding>() {

    override fun getScreenName(): String =
        "select_loan_provider"

    // Koin resolves the view model with a single null parameter.
    override val viewModel: PaymentViewModel by viewModel { parametersOf(null) }

    private fun requestLoanIntro() {
        viewModel.startPayment()
    }

    private fun handleLoanStatus(step: EvocaLoanStatusResponse) {
        // The mapped step is written to the view model's state before retryPayment is called.
        viewModel.state = EvocaLoanStep.fromResponse(step)
        viewModel.retryPayment()
    }

    // Shows the list when there are providers, otherwise the empty placeholder
    private fun showProviders(data: List<LoanProvider>) {
        binding.rvLoanProvider.isVisible = data.isNotEmpty()
        binding.emptyLayout.isVisible = data.isEmpty()
        // This also runs for an empty list, so an empty adapter replaces any earlier one.
        setupProviderList(data)
    }

    private fun setupBackButton() = with(binding.appBar) {
        setOnBackClickListener {
            finishHost()
        }
    }

    private fun setupProviderList(data: List<LoanProvider>) {
        // A new adapter is built on every emission, and its item clicks go to navigateToProvider.
        val adapter = LoanProviderAdapter(
            call = ::navigateToProvider
        )
        adapter.submitList(data)
        binding.rvLoanProvider.adapter = adapter
        // The GridItemDecoration is added only once, although this method runs on every
        // stateFlow emission.
        if (binding.rvLoanProvider.itemDecorationCount == 0) {
            binding.rvLoanProvider.addItemDecoration(GridItemDecoration())
        }
    }

    // Dispatch is by the provider's loanAdapter code. A code matching none of the three CreditProduct
    // values makes the click do nothing.
    private fun navigateToProvider(provider: LoanProvider) = when (provider.loanAdapter) {
        CreditProduct.Global.code -> {
            SelectLoanAmountFragment.show(mainActivity)
        }

        CreditProduct.Evoca.code -> {
            // Unlike the other two cases, Evoca opens no screen here. Its screens are opened later
            // by the collectors in observeViewModel.
            requestLoanIntro()
        }

        CreditProduct.Express.code -> {
            ExpressLoanIntroFragment.show(mainActivity)
        }

        else -> Unit
    }

    private fun openConfirmPercent(data: EvocaLoanConfirmResponse) {
        EvocaLoanConfirmPercentFragment.show(mainActivity, data)
    }

    private fun openLoanIntro(data: EvocaLoanIntroResponse) {
        EvocaLoanIntroFragment.launch(mainActivity, data)
    }

    private fun openSelectDuration(data: EvocaLoanCreateResponse) {
        EvocaLoanSelectDurationFragment.show(mainActivity, data)
    }

    private fun observeViewModel() = with(viewModel) {
        stateFlow.collectInLifecycle(viewLifecycleOwner) {
            showProviders(it)
        }
        // Status values are not shown on screen. They are passed back into the view model through
        // handleLoanStatus.
        statusFlow.collectInLifecycle(viewLifecycleOwner) {
            handleLoanStatus(it)
        }
        // loadingFlow carries EvocaLoanIntroResponse values, and each one opens the Evoca intro
        // screen.
        loadingFlow.collectInLifecycle(viewLifecycleOwner) {
            openLoanIntro(it)
        }
        eventFlow.collectInLifecycle(viewLifecycleOwner) {
            openSelectDuration(it)
        }
        resultFlow.collectInLifecycle(viewLifecycleOwner) {
            openConfirmPercent(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackButton()
        observeViewModel()
        // This runs after the collectors are registered, and again on each view creation,
        // including when the view is rebuilt from the back stack.
        viewModel.cancelPayment()
    }

    companion object {

        fun show(fm: FragmentActivity?) {
            // A null activity makes this call do nothing.
            fm?.navigateToDestination(ResourceIds.selectLoanProviderFragment)
        }
    }
}
