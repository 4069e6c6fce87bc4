/*
 * Shows the express loan intro screen. It asks the view model to load the loan, lists the credit
 * conditions in a recycler with dividers, and requires a profile email and a PIN before moving on.
 * Responses from the view model's events stream go to showCreditConditions, which stores them on
 * the view model so the PIN dialog and the amount screen can read them later. Pressing next opens
 * either the complete-profile dialog or the PIN dialog. A verified PIN launches amount selection,
 * while closing the PIN dialog navigates to the failure flow.
 */
package com.ixmetix.fast_and_shift.presentation.screen.express_loan

import app.ui.adapter.ExpressLoanIntroAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseVmFragment
import app.core.AppState
import app.core.ClickableItem
import app.core.showStatusDialog
import app.logging.Severity
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.dp
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.ui.decoration.DividerDecoration
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import com.ixmetix.fast_and_shift.databinding.FragmentExpressLoanIntroBinding
import com.ixmetix.fast_and_shift.presentation.screen.personal_data.PersonalDataFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import app.navigation.bottom.navigateToDestination
import loan.LoanDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExpressLoanIntroFragment : BaseVmFragment<LoanDetailViewModel, FragmentExpressLoanIntroBinding>() {

    companion object {
        /**
         * A null activity makes this a no-op, so callers may pass a possibly detached host.
         */
        fun show(activity: AppCompatActivity?) {
            if (activity != null) {
                activity.navigateToDestination(R.id.action_loanDetailFragment_to_expressLoanIntroFragment)
            }
        }
    }

    /**
     * Null is passed as the view model's only injection parameter.
     */
    override val viewModel: LoanDetailViewModel by viewModel { parametersOf(null) }
    override fun getScreenName(): String = "express_credit_info"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupButtons()
        observeViewModel()

        // The fetch starts after observeViewModel has attached the collectors, so this view
        // receives the result.
        viewModel.fetchLoan()
    }

    private fun showCreditConditions(data: IntroExpressLoanResponse) {
        // The PIN dialog message and onPinVerified both read this stored response. Before it
        // arrives, the message is null and a verified PIN launches nothing.
        viewModel.loanResponse = data

        // This unchecked cast relies on setupRecycler having installed this adapter type first,
        // which the call order in onViewCreated guarantees.
        val adapter = binding.recyclerView.adapter as ExpressLoanIntroAdapter
        adapter.submitList(data.creditConditions)
    }

    private fun hasProfileEmail(): Boolean {
        // A null profile, a null email and an empty email all count as missing.
        return !AppState.profile?.email.isNullOrEmpty()
    }

    private fun setupButtons() = binding.run {
        appBar.setOnBackClickListener {
            finishHost()
        }

        nextBtn.onClick {
            onNextPressed()
        }
    }

    private fun setupRecycler() = binding.run {
        recyclerView.adapter = ExpressLoanIntroAdapter()
        recyclerView.addItemDecoration(
            DividerDecoration(
                color = resources.getColor(R.color.divider, null),
                inset = 22f,
            )
        )
    }

    private fun showEmailRequiredDialog() {
        val context = mainActivity ?: return
        // The primary action opens personal data editing, and the secondary action only closes the
        // dialog.
        context.showStatusDialog(
            title = context.getString(R.string.complete_profile),
            message = context.getString(R.string.express_loan_credit_complete_profile_description),
            primaryAction = ClickableItem(
                text = context.getString(R.string.configure),
                onClickListener = { PersonalDataFragment.show(mainActivity, true) },
            ),
            secondaryAction = ClickableItem(
                text = context.getString(R.string.close),
            ),
        )
    }

    private fun showPinDialog() {
        val context = mainActivity ?: return
        // Closing this dialog navigates to the failure flow instead of just dismissing it, while
        // signing opens PIN entry.
        context.showStatusDialog(
            title = getString(R.string.pin_code_dialog_title),
            message = viewModel.loanResponse?.infoMessage,
            primaryAction = ClickableItem(
                text = getString(R.string.pin_code_dialog_sign_button_text),
                onClickListener = { openPinCode() },
            ),
            secondaryAction = ClickableItem(
                text = getString(R.string.close),
                onClickListener = { showErrorMessage() },
            ),
            level = Severity.Info,
        )
    }

    private fun openPinCode() {
        EnterPinCodeFragment.showDialog(mainActivity, verified = { onPinVerified(it) })
    }

    /**
     * Only the stored loan response is forwarded to the amount selection screen.
     */
    private fun onPinVerified(data: UserData) {
        viewModel.loanResponse?.let {
            ExpressLoanSelectAmountFragment.launch(mainActivity, it)
        }
    }

    private fun showErrorMessage() {
        mainActivity?.let { it.navigateToDestination(R.id.actionToFailFlow) }
    }

    private fun onNextPressed() {
        // AppState is read on each press, so an email added through the profile dialog takes
        // effect on the next tap.
        if (hasProfileEmail()) {
            showPinDialog()
        } else {
            showEmailRequiredDialog()
        }
    }

    private fun observeViewModel() = binding.run {
        val progressBar = loadingLayout.loadingView

        // Connection status drives the shared loading overlay through handleLoadingState.
        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            handleLoadingState(it, progressBar)
        }

        // Collection runs only while the view is started, and each emitted response replaces both
        // the list and the stored response.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) {
            showCreditConditions(it)
        }
    }
}
