/*
 * Shows loan details in a web view with a continue button that leads to loan confirmation. The
 * amount and URL arrive through show(); onViewCreated copies the amount into a field. Continue
 * opens a PIN dialog, and only its verified callback moves on, passing that amount to
 * LoanConfirmFragment. Back walks the web history and leaves the rest to the host.
 */
package com.ixmetix.fast_and_shift.presentation.screen.get_loan

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.base.WebViewFragment2
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.databinding.FragmentLoanDetailsBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment

class LoanDetailsFragment : WebViewFragment2<FragmentLoanDetailsBinding>() {
    override fun getScreenName() = "online_loan_details"

    /**
     * Stays 0 if the fragment has no arguments or the key is absent.
     */
    private var amount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { amount = it.getInt(AMOUNT_KEY) }
    }

    /**
     * Returning false when there is no page history lets the host handle back normally.
     */
    override fun shouldInterceptBack() = if (webView.canGoBack()) {
        binding.webView.goBack()
        true
    } else {
        false
    }

    override fun setupBackButton() {
        super.setupBackButton()

        // Continue is wired here, after the base back setup, so it is attached whenever that setup
        // runs.
        binding.continueButton.setOnClick(::onContinueClick)
    }

    override val shouldApplyStatusBarPadding get() = true
    override val appBar get() = binding.appbar
    override val webView get() = binding.webView

    private fun onContinueClick(view: View) {
        requestPinCode()
    }

    private fun requestPinCode() {
        EnterPinCodeFragment.showDialog(
            mainActivity,
            verified = ::onPinVerified
        )
    }

    /**
     * The verified user data is not needed; only the stored amount is forwarded.
     */
    private fun onPinVerified(userData: UserData) {
        openLoanConfirm()
    }

    private fun openLoanConfirm() {
        LoanConfirmFragment.show(mainActivity, amount)
    }

    companion object {

        private const val AMOUNT_KEY = "amount_key"

        fun show(activity: FragmentActivity?, amount: Int, url: String) {
            // The amount key matches the string LoanConfirmFragment uses, but each class declares
            // its own private constant.
            val arguments = bundleOf("web_view_url_bundle_key" to url, AMOUNT_KEY to amount)
            activity?.navigateToDestination(R.id.loanDetailsFragment, arguments)
        }
    }
}
