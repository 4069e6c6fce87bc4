/*
 * Runs the express loan setup screen. It fills the user fields from the view model's loan and adds
 * one checkbox row per term, and it keeps the next button enabled only while every term is
 * selected. Checking a row writes a replaced term list into termsFlow, and the collector started
 * in observeViewModel re-applies the button rule. The two pickers store the chosen entries on the
 * view model. After the consent dialog, yes sends the amount and the selected keys to the creation
 * screen, and no opens the loans screen. The view model is built from the arguments that show()
 * puts in, so those arguments must be present.
 */
package com.ixmetix.fast_and_shift.presentation.screen.express_loan

import app.core.showPaymentTypeChooserAlt
import app.core.showStatusDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.logging.Severity
import app.base.BaseVmFragment
import app.core.ClickableItem
import app.core.DialogUtils
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as clicks
import app.lifecycle.flows.collectLatestWhenStarted
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.CreateExpressLoan
import com.ixmetix.fast_and_shift.data.model.response.ExpressLoanTerms
import com.ixmetix.fast_and_shift.data.model.response.IntroExpressLoanResponse
import com.ixmetix.fast_and_shift.databinding.FragmentExpressLoanSetupDetailsBinding
import com.ixmetix.fast_and_shift.databinding.ItemExpressLoanPrivacyPolicyBinding
import loan.LoanTermsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ExpressLoanSetupDetailsFragment :
    BaseVmFragment<LoanTermsViewModel, FragmentExpressLoanSetupDetailsBinding>() {

    companion object {
        /**
         * Puts the loan and amount in the bundle under the keys that provideArgs reads back. With
         * a null activity nothing is navigated.
         */
        fun show(
            activity: AppCompatActivity?,
            loan: IntroExpressLoanResponse?,
            amount: Double
        ) {
            activity?.navigateToDestination(
                R.id.nav_graph_target_loan_terms,
                bundleOf("data_key" to loan, "amount_key" to amount)
            )
        }
    }

    /**
     * Created lazily on first access, with parameters from provideArgs. It therefore throws if the
     * loan argument is missing.
     */
    override val viewModel: LoanTermsViewModel by viewModel { provideArgs() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bindUserInfo sets the button's starting state from the current terms, and
        // observeViewModel keeps it in step after that.
        bindUserInfo()
        bindPrivacyPolicyTerms()
        setupClickListeners()
        observeViewModel()
    }

    private fun bindUserInfo() {
        val loan = viewModel.loan

        binding.fifthText.text = loan?.userData?.name
        binding.valueText.text = loan?.userData?.passportOrId
        binding.secondText.text = loan?.userData?.email
        // With an empty term list, all() returns true, so the button starts enabled.
        binding.nextBtn.isEnabled = viewModel.termsFlow.value.all { it.selected }
        viewModel.selectedDebate?.let { debateSolution ->
            binding.resolutionFilter.text = debateSolution.value
        }
        viewModel.selectedNotification?.let { notificationMethod ->
            binding.notificationMethodFilter.text = notificationMethod.value
        }
    }

    private fun bindPrivacyPolicyTerms() {
        binding.privacyPolicyContainer.run {
            // Rows are built once from the current snapshot. Later changes to termsFlow do not
            // rebuild them; they only update the next button.
            viewModel.termsFlow.value.forEachIndexed { index: Int, term: ExpressLoanTerms ->
                ItemExpressLoanPrivacyPolicyBinding.inflate(
                    LayoutInflater.from(this.context),
                    this,
                    true
                ).apply {
                    // The index stored in the tag is how onPrivacyPolicyChecked finds the term to
                    // replace, so row order must match list order.
                    checkBox.tag = index
                    textView.text = term.text
                    // The checked state is set before the listener is attached, so restoring a
                    // selected term does not call setTermChecked.
                    checkBox.isChecked = term.selected
                    checkBox.setOnCheckedChangeListener { checkBoxButton, isChecked ->
                        onPrivacyPolicyChecked(checkBoxButton, isChecked)
                    }
                }
            }
        }
    }

    private fun setupClickListeners() = with(binding) {
        appBar.setOnBackClickListener {
            finishHost()
        }
        resolutionFilter.clicks {
            onResolutionFilterClicked()
        }
        notificationMethodFilter.clicks {
            onNotificationFilterClicked()
        }
        nextBtn.clicks {
            onNextClicked()
        }
    }

    private fun onPrivacyPolicyChecked(
        checkBox: CompoundButton,
        isChecked: Boolean
    ) {
        // The tag is always an Int index set in bindPrivacyPolicyTerms. For example, the third row
        // carries tag 2.
        setTermChecked(checkBox.tag as Int, isChecked)
    }

    private fun onResolutionFilterClicked() {
        showDebtSolutionPicker()
    }

    private fun onNotificationFilterClicked() {
        showNotificationMethodPicker()
    }

    private fun onNextClicked() {
        showAgreementDialog()
    }

    private fun setTermChecked(position: Int, isChecked: Boolean) {
        // A fresh list is assigned instead of editing the current one, so the flow gets a new
        // value for its collector. Example: [A selected, B not]; checking row 1 gives [A selected,
        // B selected], and the button becomes enabled.
        val terms = viewModel.termsFlow.value.toMutableList()
        // Keeps the term's text and replaces only its selected flag.
        terms[position] = ExpressLoanTerms(terms[position].text, isChecked)
        viewModel.termsFlow.value = terms
    }

    private fun showDebtSolutionPicker() {
        context?.let { AnalyticsEvents.logScreenView(it, "express_credit_debt_solution") }
        val title = resources.getString(R.string.express_loan_setup_details_debt_solution_title)
        // Entries with a null key or value are ignored. A valid pick updates the label and stores
        // the entry, whose key is later sent in CreateExpressLoan. loan!! throws if the view model
        // has no loan.
        getMainActivity()?.let { activity ->
            activity.showPaymentTypeChooserAlt(
                title = title,
                items = viewModel.loan!!.debateSolution,
                call = { servicePayment ->
                    if (servicePayment.key == null || servicePayment.value == null) return@showPaymentTypeChooserAlt
                    binding.resolutionFilter.text = servicePayment.value
                    viewModel.selectedDebate = servicePayment
                }
            )
        }
    }

    private fun showNotificationMethodPicker() {
        context?.let { AnalyticsEvents.logScreenView(it, "express_credit_notification_method") }
        val title = resources.getString(R.string.express_loan_setup_details_notification_method_notification)
        // Same flow as the debt solution picker, but it fills the notification method and stores
        // selectedNotification.
        getMainActivity()?.let { activity ->
            activity.showPaymentTypeChooserAlt(
                title = title,
                items = viewModel.loan!!.notificationMethod,
                call = { servicePayment ->
                    if (servicePayment.key == null || servicePayment.value == null) return@showPaymentTypeChooserAlt
                    binding.notificationMethodFilter.text = servicePayment.value
                    viewModel.selectedNotification = servicePayment
                }
            )
        }
    }

    private fun showAgreementDialog() {
        // Yes submits the loan and no leaves the flow. If the main activity is unavailable, no
        // dialog is shown.
        getMainActivity()?.let { activity ->
            activity.showStatusDialog(
                level = Severity.Info,
                title = getString(R.string.express_loan_setup_details_consent),
                message = viewModel.loan?.agreementInfo,
                primaryAction = ClickableItem(getString(R.string.common_btn_yes)) { submitLoan() },
                secondaryAction = ClickableItem(getString(R.string.common_btn_no)) { onAgreementDeclined() }
            )
        }
    }

    private fun submitLoan() {
        // If a selection was never made or preset, its key is passed as null.
        val newLoan = CreateExpressLoan(
            viewModel.amount,
            viewModel.selectedDebate?.key,
            viewModel.selectedNotification?.key
        )
        ExpressLoanCreateFragment.launch(getMainActivity(), newLoan)
    }

    private fun onAgreementDeclined() {
        // Declining the agreement leaves this flow and opens the loans screen instead of returning to
        // this screen.
        getMainActivity()?.navigateToDestination(R.id.nav_graph_target_my_loans)
    }

    /**
     * Same rule as the starting state in bindUserInfo: every term must be selected.
     */
    private fun updateNextButtonState(terms: List<ExpressLoanTerms>) {
        binding.nextBtn.isEnabled = terms.all { it.selected }
    }

    private fun observeViewModel() {
        // Collection is tied to the view lifecycle, so it stops when the view is not started and
        // resumes with the latest list.
        viewModel.termsFlow.collectLatestWhenStarted(viewLifecycleOwner) { list ->
            updateNextButtonState(list)
        }
    }

    private fun provideArgs(): ParametersHolder {
        val data = arguments?.let {
            // On Tiramisu and later the typed BundleCompat lookup is used; older releases use the
            // untyped getter. Either way the result is only known as a Parcelable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleCompat.getParcelable(it, "data_key", Parcelable::class.java)
            } else {
                it.getParcelable<Parcelable>("data_key")
            }
        }
        // A missing loan stops the view model from being created at all.
        data ?: throw IllegalArgumentException("Data can't be null")
        // getDouble gives 0.0 when the key is absent. Null arguments would already have thrown
        // above, so amount is not null here.
        val amount = arguments?.getDouble("amount_key")
        return parametersOf(data, amount)
    }

    /**
     * This is the name reported for the screen itself. The pickers log their own separate screen
     * names.
     */
    override fun getScreenName(): String = "express_credit_personal_info"
}
