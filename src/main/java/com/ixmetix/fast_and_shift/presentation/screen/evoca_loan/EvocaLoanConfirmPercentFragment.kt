/*
 * Runs the last step of the loan confirmation flow. It shows the confirm response passed in the
 * arguments, asks the user to type the annual rate and accepts it only when it equals
 * factAnnualRate, and asks the user to check every terms row. Next calls loadOrderStatus. A
 * sendOtpFlow emission opens a confirm dialog, and that dialog launches the verification screen.
 * The returned code goes to verifyOrder, and a resultFlow emission shows a message, then calls
 * confirmLoan and pops back. Two sources write nextBtn.isEnabled: the loadingState collector and
 * the terms check, and whichever writes last decides the state.
 */
package com.ixmetix.fast_and_shift.presentation.screen.evoca_loan

import app.core.showInfoDialog
import app.core.showStatusDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.LoanRequestError
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmOtpResponse
import com.ixmetix.fast_and_shift.data.model.response.EvocaLoanConfirmResponse
import com.ixmetix.fast_and_shift.databinding.FragmentEvocaLoanConfirmPercentBinding
import com.ixmetix.fast_and_shift.databinding.ItemEvocaLoanTermsBinding
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import app.constants.Currency
import com.ixmetix.fast_and_shift.Destinations
import app.constants.ErrorCode as LoanErrorCode
import app.constants.VerificationType
import app.core.AppState
import app.core.ClickableItem
import app.core.showErrorDialog
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.setAmountText as setAmountTextWithDefaults
import app.lifecycle.flows.setOnSafeClickListener
import app.lifecycle.flows.setErrorText as setRequiredErrorState
import app.loan.LoanConfirmViewModel
import app.logging.Severity
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.popBackStackTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EvocaLoanConfirmPercentFragment :
    BaseVmFragment<LoanConfirmViewModel, FragmentEvocaLoanConfirmPercentBinding>() {

    companion object {
        /**
         * A null activity makes this a no-op. The "data_key" key must match the one read when the
         * view model is built.
         */
        fun show(fragmentManager: FragmentActivity?, evocaLoanConfirmResponse: EvocaLoanConfirmResponse) {
            val params = bundleOf("data_key" to evocaLoanConfirmResponse)
            fragmentManager?.navigateToDestination(R.id.evocaLoanConfirmPercentFragment, params)
        }
    }

    /**
     * Reads the response back from the arguments. On API 33 and above it uses the typed
     * BundleCompat lookup; below that it uses the untyped getter with a safe cast. Either way the
     * result is null when the key is missing or holds another type, and that value is what Koin
     * receives as the parameter.
     */
    override val viewModel: LoanConfirmViewModel by viewModel {
        val response = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "data_key", EvocaLoanConfirmResponse::class.java)
            } else {
                bundle.getParcelable<Parcelable>("data_key") as? EvocaLoanConfirmResponse
            }
        }
        parametersOf(response)
    }

    override fun getScreenName(): String =
        "evoca_loan_confirm_percent"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // populateResponse needs viewModel.response and fills termsLayout. The collectors are
        // attached only after the views are wired.
        setupViews()
        populateResponse()
        observeViewModel()
    }

    private fun setupViews() = binding.run {
        appBar.setOnBackClickListener { onBackClicked() }
        nextBtn.setOnSafeClickListener(action = { onNextClicked() })
        percentInput.onFocusChangeListener = createFocusChangeListener()

        // Empty or non-numeric text, such as "" or "abc", sets amount to null rather than 0.
        percentInput.doOnTextChanged { text, _, _, _ ->
            viewModel.amount = text.toString().toDoubleOrNull()
        }
    }

    override fun onKeyboardHidden() {
        super.onKeyboardHidden()

        // Clearing focus fires the focus listener with focused false, so hiding the keyboard also
        // runs the rate check.
        binding.percentInput.clearFocus()
    }

    // The entered percent is accepted only when it matches the actual annual rate
    private fun createFocusChangeListener() = View.OnFocusChangeListener { v, focused ->
        with(binding) {

            percentInputLayout.setRequiredErrorState(getString(R.string.required_field))

            val freeAmount = viewModel.amount
            val sparAmount = viewModel.response?.factAnnualRate

            // Example with factAnnualRate 18.5: typing "18.5" gives 18.5, which matches, so the
            // else branch sets loading true and the button is enabled. Typing "18" gives 18.0,
            // which does not match and shows the wrong-percent error. While the field has focus,
            // the else branch always runs. If response is null, any number entered counts as a
            // mismatch.
            if (!focused && freeAmount == null) {
                percentInputLayout.error = null
                viewModel.loadingState.value = false

            } else if (!focused && freeAmount != sparAmount) {
                percentInputLayout.error = getString(R.string.evoca_loan_wrong_percent)
                viewModel.loadingState.value = false

            } else {
                percentInputLayout.error = null
                viewModel.loadingState.value = true
            }
        }
    }

    private fun onBackClicked() {
        finishHost()
    }

    private fun onNextClicked() {
        viewModel.loadOrderStatus()
    }

    private fun populateResponse() {
        val model = viewModel.response ?: return

        binding.run {
            // The progress bar shows step 3 of 3.
            progressView.setStep(3, 3)

            amountLabel.text = model.accountNumber
            amount.setAmountTextWithDefaults(model.amount, Currency.Amd)

            // The last two format arguments are passed as empty strings.
            statusText.text = getString(
                R.string.evoca_loan_payment_day,
                model.preferredDay.toString(),
                "",
                ""
            )

            feeText.text = "${model.percent} %"
            hintText.text = "${model.factAnnualRate} %"

            noteText.text = model.preferredDay.toString()

            // The bare return exits populateResponse itself, because forEach is inline. A null
            // term therefore stops all later terms from being added.
            model.terms?.forEach { term ->
                if (term == null) return

                // Each term gets its own row attached to termsLayout. updateTermsCheckState later
                // reads these rows.
                val termBinding = ItemEvocaLoanTermsBinding.inflate(
                    LayoutInflater.from(requireContext()), binding.termsLayout, true
                )

                termBinding.textView.includeFontPadding = false
                // Terms are HTML, parsed in legacy mode. LinkMovementMethod makes any links inside
                // them tappable.
                termBinding.textView.text = HtmlCompat.fromHtml(term, HtmlCompat.FROM_HTML_MODE_LEGACY)
                termBinding.textView.movementMethod = LinkMovementMethod.getInstance()
                termBinding.checkbox.setOnSafeClickListener(action = { updateTermsCheckState() })
            }
        }
    }

    private fun updateTermsCheckState() {
        binding.apply {
            // Disables Next at the first unchecked row and enables it only when every row is
            // checked. With no rows, Next is enabled.
            termsLayout.children.forEach { item ->
                val checkbox = item.findViewById<CheckBox>(R.id.checkbox)!!
                if (!checkbox.isChecked) {
                    nextBtn.isEnabled = false
                    return
                }
            }
            nextBtn.isEnabled = true
        }
    }

    private fun observeViewModel() = viewModel.apply {
        loadingState.collectWhenStarted(viewLifecycleOwner) { isEnabled ->
            binding.nextBtn.isEnabled = isEnabled
        }

        sendOtpFlow.collectWhenStarted(viewLifecycleOwner) {
            showConfirmDialog()
        }

        resultFlow.collectWhenStarted(viewLifecycleOwner) {
            showOtpConfirmMessage(it)
        }

        eventFlow.collectWhenStarted(viewLifecycleOwner) {
            handleLoanError(it)
        }
    }

    private fun resendOtp() {
        viewModel.loadOrderStatus()
    }

    private fun verifyOtp(key: String?) {
        viewModel.verifyOrder(key)
    }

    private fun handleLoanError(errorPair: Pair<String?, LoanRequestError>) {
        // Only these three codes get a dialog; any other code is ignored.
        when(errorPair.second.errorCode) {
            LoanErrorCode.SendOtpExpired.code,
            LoanErrorCode.LoanRejected.code -> {
                showLoanErrorDialog(errorPair)
            }
            LoanErrorCode.WrongOtp.code -> showLoanRequestError(errorPair)
        }
    }

    private fun showLoanErrorDialog(errorPair: Pair<String?, LoanRequestError>) {
        mainActivity?.showErrorDialog(
            message = errorPair.first ?: "",
            call = { onErrorDialogDismissed() }
        )
    }

    private fun onErrorDialogDismissed() {
        // inclusive = true also removes evocaLoanFragment itself from the back stack.
        mainActivity?.popBackStackTo(R.id.evocaLoanFragment, inclusive = true)
    }

    private fun showLoanRequestError(response: Pair<String?, LoanRequestError>) {
        mainActivity?.showErrorDialog(
            message = response.first ?: "",
            call = { onRequestErrorRetry(response) }
        )
    }

    private fun onRequestErrorRetry(response: Pair<String?, LoanRequestError>) {
        val remainingAttemptCount = response.second.remainingAttemptCount

        // Example: with 2 attempts left or an unknown count, the verification screen opens again.
        // At 0, loadOrderStatus runs instead, so the flow restarts from the order request.
        if (remainingAttemptCount == null || remainingAttemptCount != 0) {
            startVerification()
        } else {
            viewModel.loadOrderStatus()
        }
    }

    private fun showConfirmDialog() {
        mainActivity?.showStatusDialog(
            level = Severity.Info,
            title = getString(R.string.evoca_loan_confirm_title),
            message = getString(R.string.evoca_loan_confirm_message),
            primaryAction = ClickableItem(getString(R.string.confirm)) { startVerification() }
        )
    }

    private fun startVerification() {
        // Without a profile or username, nothing is shown and the flow stops silently.
        val model = AppState.profile ?: return
        val username = model.username ?: return

        // The result key chooses the action: a resend request calls loadOrderStatus again, and
        // completion passes the entered code to verifyOrder. Any other key is ignored.
        VerificationFragment.showForResult(mainActivity, Destinations.verificationRequestKey(), VerificationType.EvocaLoan(username)) { key, result ->
            when (key) {
                "verify resend otp code" -> {
                    resendOtp()
                }

                "verify code completed request code" -> {
                    val code = result.getString("otp bundle key")
                    verifyOtp(code)
                }
            }
        }
    }

    private fun showOtpConfirmMessage(response: EvocaLoanConfirmOtpResponse) {
        mainActivity?.showInfoDialog(
            description = response.message ?: "",
            call = { onOtpConfirmDialogOk() }
        )
    }

    private fun onOtpConfirmDialogOk() {
        // confirmLoan is called before the screen leaves, so the request starts even though this
        // fragment is being popped.
        viewModel.confirmLoan()
        mainActivity?.popBackStackTo(R.id.evocaLoanFragment, inclusive = true)
    }

}
