/*
 * Shows an express loan offer and lets the client confirm it only after re-entering its rate,
 * amount and payable amount exactly. The offer arrives as a Parcelable in the fragment arguments
 * and is passed to the Koin view model, and it is read back through viewModel.createResponse for
 * labels and helper texts. When one of the three inputs loses focus, its value is parsed, stored
 * in the view model and checked against the offer. Next opens a PIN dialog whose success calls
 * submitOrder, and the view model's two event flows end in a success or an error dialog, both of
 * which lead to the client screen.
 */
package com.ixmetix.fast_and_shift.presentation.screen.express_loan

import app.core.showOkDialog
import app.core.showStatusDialog
import app.logging.Severity
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.response.ConfirmExpressLoanResponse
import com.ixmetix.fast_and_shift.data.model.response.CreateExpressLoanResponse
import com.ixmetix.fast_and_shift.databinding.FragmentExpressLoanConfirmBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.google.android.material.textfield.TextInputLayout
import app.core.ClickableItem
import app.core.DialogUtils
import app.lifecycle.flows.setOnSafeClickListener as bindClick
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setHintText as refreshLabel
import app.lifecycle.flows.setHintText as setLabel
import app.constants.formatAmount
import loan.ExpressLoanViewModel
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ExpressLoanConfirmFragment : BaseVmFragment<ExpressLoanViewModel, FragmentExpressLoanConfirmBinding>() {

    override fun getScreenName(): String =
        "express_credit_confirm"
    /**
     * The view model is created lazily, so readArguments runs on first access, which is bindTexts
     * during onViewCreated; a missing argument throws there.
     */
    override val viewModel: ExpressLoanViewModel by viewModel { readArguments() }

    private fun bindTexts() {
        val userName = "${viewModel.createResponse.firstName} ${viewModel.createResponse.lastName}"
        val amount = viewModel.createResponse.amount.toString()
        // term holds the payable amount, not a period; it fills nameLabel and the payable layout's
        // helper text.
        val term = viewModel.createResponse.payableAmount.toString()
        val percent = viewModel.createResponse.percent.toString()
        binding.percentInputLayout.setLabel(getString(R.string.loan_interest_rate_hint))
        binding.amountInputLayout.setLabel(getString(R.string.loan_other_amount_hint))
        binding.payableAmountInputLayout.setLabel(getString(R.string.loan_other_amount_hint))
        binding.phoneLabel.text = getString(R.string.loan_interest_rate_title_format, percent)
        // Each helper text set here is later copied into the layout's error when the entered value
        // does not match the offer.
        binding.percentInputLayout.helperText = getString(R.string.loan_interest_rate_helper_format, percent)
        binding.infoText.text = getString(R.string.loan_fullname_format, userName, amount)
        binding.amountInputLayout.helperText = getString(R.string.loan_other_amount_desc, amount)
        binding.nameLabel.text = getString(R.string.loan_amount_to_pay_format, term)
        binding.payableAmountInputLayout.helperText = getString(R.string.loan_other_amount_desc, term)
    }

    private fun setupListeners(): View {
        // One listener instance serves all three inputs and dispatches on the view id.
        val listener = createFocusListener()
        binding.appBar.setOnBackClickListener(::onBackClicked)
        binding.phoneInput.onFocusChangeListener = listener
        binding.emailInput.onFocusChangeListener = listener
        binding.nameInput.onFocusChangeListener = listener
        return binding.nextBtn.bindClick(::onNextClicked)
    }

    private fun observeViewModel() {
        val loadingView = binding.loadingLayout.loadingView
        viewModel.connectionStatus.observe(viewLifecycleOwner) { onLoadingState(loadingView, it) }
        viewModel.events.collectWhenStarted(viewLifecycleOwner, block = ::onConfirmSuccess)
        // Every value from events counts as a confirmation, and every value from mutableEvents is
        // shown as an error message.
        viewModel.mutableEvents.collectWhenStarted(viewLifecycleOwner, block = ::onErrorMessage)
    }

    /**
     * Clearing focus fires the focus-lost handlers, which store and validate each value before
     * updateNextButton reads them, so the order matters. This is the only place besides
     * onViewCreated that re-enables Next.
     */
    override fun onKeyboardHidden() {
        super.onKeyboardHidden()
        binding.phoneInput.clearFocus()
        binding.emailInput.clearFocus()
        binding.nameInput.clearFocus()
        updateNextButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTexts()
        setupListeners()
        observeViewModel()
        // No value is entered yet, so the button starts disabled until all three values match the
        // offer.
        updateNextButton()
    }

    private fun createFocusListener(): View.OnFocusChangeListener {
        // The input names do not match their roles: phoneInput holds the rate, emailInput the
        // amount and nameInput the payable amount.
        return View.OnFocusChangeListener { view, hasFocus ->
            when (view.id) {
                binding.phoneInput.id -> onPercentFocusChanged(hasFocus)
                binding.emailInput.id -> onAmountFocusChanged(hasFocus)
                binding.nameInput.id -> onPayableFocusChanged(hasFocus)
            }
        }
    }

    /**
     * On focus gain the raw stored number is put back without the "%" suffix so it can be edited.
     * On focus loss, an offer of 12.5 with "12.5" typed stores 12.5 and clears the error, while
     * "12" stores 12.0 and shows the error. Empty or non-numeric text stores null, which never
     * equals the offer.
     */
    private fun onPercentFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            // A null rate passes null to setText, which empties the field.
            binding.phoneInput.setText(viewModel.rate?.toString())
        } else {
            viewModel.rate = binding.phoneInput.text?.toString()?.toDoubleOrNull()
            viewModel.rate?.let {
                binding.phoneInput.setText("${formatAmount(it)} %")
            }
            // The entered value must match the offered one, otherwise the helper text is shown as error
            if (viewModel.rate != viewModel.createResponse.percent) {
                binding.percentInputLayout.error = binding.percentInputLayout.helperText
            } else {
                binding.percentInputLayout.error = null
            }
        }
        // This runs on both focus gain and focus loss, after the text and error have changed.
        binding.percentInputLayout.refreshLabel(getString(R.string.loan_interest_rate_hint))
    }

    private fun onAmountFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            binding.emailInput.setText(viewModel.amount?.toString())
        } else {
            viewModel.amount = binding.emailInput.text?.toString()?.toDoubleOrNull()
            viewModel.amount?.let {
                binding.emailInput.setText(formatAmount(it))
            }
            // The comparison is exact Double equality against the offered amount.
            if (viewModel.amount != viewModel.createResponse.amount) {
                binding.amountInputLayout.error = binding.amountInputLayout.helperText
            } else {
                binding.amountInputLayout.error = null
            }
        }
        binding.amountInputLayout.refreshLabel(getString(R.string.loan_other_amount_hint))
    }

    private fun onPayableFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            binding.nameInput.setText(viewModel.term?.toString())
        } else {
            // The parsed value goes into viewModel.term and is compared with
            // createResponse.payableAmount.
            viewModel.term = binding.nameInput.text?.toString()?.toDoubleOrNull()
            viewModel.term?.let {
                binding.nameInput.setText(formatAmount(it))
            }
            if (viewModel.term != viewModel.createResponse.payableAmount) {
                binding.payableAmountInputLayout.error = binding.payableAmountInputLayout.helperText
            } else {
                binding.payableAmountInputLayout.error = null
            }
        }
        binding.payableAmountInputLayout.refreshLabel(getString(R.string.loan_other_amount_hint))
    }

    /**
     * Next is allowed only when none of the three layouts shows a non-empty error and every stored
     * value matches the offered one.
     */
    private fun updateNextButton() {
        // The equality checks are still needed beside hasError, because an error is only set on
        // focus loss and stays empty if the helper text is empty.
        binding.nextBtn.isEnabled = (!binding.percentInputLayout.hasError()
                && !binding.amountInputLayout.hasError()
                && !binding.payableAmountInputLayout.hasError()
                && viewModel.rate == viewModel.createResponse.percent
                && viewModel.amount == viewModel.createResponse.amount
                && viewModel.term == viewModel.createResponse.payableAmount)
    }

    private fun onBackClicked(view: View) {
        finishHost()
    }

    private fun onNextClicked(view: View) {
        showPinCode()
    }

    /**
     * The order is submitted only after the PIN dialog reports verification. Its result comes back
     * through the flows collected in observeViewModel.
     */
    private fun showPinCode() {
        EnterPinCodeFragment.showDialog(mainActivity, verified = {
            viewModel.submitOrder()
        })
    }

    private fun onLoadingState(loadingLayout: FrameLayout, state: LoadState) {
        handleLoadingState(state, loadingLayout)
    }

    /**
     * The response content is ignored; only its arrival matters.
     */
    private fun onConfirmSuccess(response: ConfirmExpressLoanResponse) {
        showSuccessDialog()
    }

    private fun onErrorMessage(message: String) {
        showErrorDialog(message)
    }

    private fun showSuccessDialog() {
        val title = getString(R.string.congratulations)
        val message = getString(R.string.loan_has_been_confirmed_desc)
        // When the fragment has no main activity, no dialog is shown.
        val activity = mainActivity ?: return
        activity.showOkDialog(title, message) {
            // mainActivity is read again when OK is pressed, because it may have changed since the
            // dialog opened.
            mainActivity?.navigateToDestination(R.id.clientFragment)
        }
    }

    private fun showErrorDialog(message: String) {
        val activity = mainActivity ?: return
        val title = getString(R.string.error)
        val positive = ClickableItem(getString(R.string.ok), ::onErrorConfirmed)
        activity.showStatusDialog(Severity.Error, title, message, positive)
    }

    /**
     * Confirming the error also leaves for the client screen, so a failed confirmation never
     * returns to this form.
     */
    private fun onErrorConfirmed() {
        val activity = mainActivity ?: return
        activity.navigateToDestination(R.id.clientFragment)
    }

    /**
     * A null error and an empty error both count as no error.
     */
    private fun TextInputLayout.hasError(): Boolean {
        val error = this.error
        return error != null && error.length > 0
    }

    companion object {
        private const val DATA_KEY = "data_key"

        /**
         * A null activity makes this a no-op. The offer is stored under DATA_KEY, which
         * readArguments reads back.
         */
        fun show(activity: AppCompatActivity?, data: CreateExpressLoanResponse) {
            val bundle = bundleOf(DATA_KEY to data)
            activity?.navigateToDestination(R.id.expressLoanConfirmFragment, bundle)
        }
    }

    private fun readArguments(): ParametersHolder {
        val bundle = arguments
        // From API 33 BundleCompat does a typed lookup; older versions use the untyped
        // Bundle.getParcelable.
        val data: Parcelable? = if (bundle == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            BundleCompat.getParcelable(bundle, DATA_KEY, Parcelable::class.java)
        } else {
            bundle.getParcelable<Parcelable>(DATA_KEY)
        }
        // Without the offer the screen cannot work, so an IllegalArgumentException is thrown
        // instead of passing null to the view model.
        require(data != null) { "Data can't be null" }
        return parametersOf(data)
    }
}
