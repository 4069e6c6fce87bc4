/*
 * Runs the phone-number registration screen: it collects a number, asks for a one-time code for
 * it, and passes the entered code back for checking. Each text change stores the digits in
 * viewModel.phone, clears any error and enables the button once eight or more digits are present.
 * Both the send and resend results open the verification screen, and its result triggers a new
 * send, a resend or a code check. The token from the latest send or resend response is kept in
 * authResponse, and both verify and resend need it. A verified login moves on to PassAuthFragment.
 */
package com.ixmetix.fast_and_shift.presentation.screen.registration

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.Destinations
import app.constants.VerificationType
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isFilled
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick
import app.lifecycle.flows.showKeyboard
import app.cardinput.NumericLengthWatcher
import app.navigation.bottom.navigateToDestination
import app.navigation.currentDestinationId
import auth.viewmodel.ContextViewModel
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AuthError
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.SendOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.AuthResponse
import com.ixmetix.fast_and_shift.databinding.FragmentPhoneAuthBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.login.LoginFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhoneAuthFragment :
    BaseVmFragment<ContextViewModel, FragmentPhoneAuthBinding>() {

    /**
     * Fixed at true, so shouldApplyStatusBarPadding always returns true.
     */
    private val showBottomBar = true

    override fun shouldApplyStatusBarPadding(): Boolean = showBottomBar

    override val viewModel: ContextViewModel by viewModel()

    /**
     * Replaced by every send or resend response; verifyCode and resendOtp read its
     * verificationToken and do nothing while it is null.
     */
    private var authResponse: AuthResponse? = null

    companion object {
        /**
         * With a null activity nothing is navigated.
         */
        fun show(activity: FragmentActivity?, animate: Boolean = false) {
            activity?.navigateToDestination(
                R.id.phoneAuthDestination
            )
        }
    }

    override fun getScreenName(): String =
        "register"

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        setupPrivacyText()
        // Listeners and observers are registered before the keyboard is requested, and the
        // keyboard request waits 350 ms through the fragment-bound delay helper.
        runDelayed(350L) { focusPhoneInput() }
    }

    private fun focusPhoneInput() {
        binding.phoneEditText.showKeyboard()
    }

    private fun onSubmitClicked() {
        // Checks the field itself, separately from the eight-digit rule that enables the button.
        if (binding.phoneEditText.isFilled()) {
            sendOtp()
        }
    }

    private fun updateSubmitButton() {
        // For example, "12345678" has length 8 and enables the button, "1234567" disables it, and
        // a null phone yields false.
        binding.signupButton.isEnabled =
            viewModel.phone?.length?.let { it >= 8 } ?: false
    }

    private fun showVerificationScreen(response: AuthResponse) {
        // The response is stored before the guard, so a resend while verification is already open
        // still refreshes the token; only the second navigation is skipped.
        this.authResponse = response
        if (findNavController().currentDestination?.id == R.id.verificationFragment) {
            return
        }

        // Phone numbers are sent with the +374 country prefix
        val verificationType = VerificationType.Phone(
            phone = "+374" + viewModel.phone
        )
        VerificationFragment.showForResult(
            activity = mainActivity,
            requestKey = Destinations.verificationRequestKey(),
            verificationType = verificationType
        ) { key, bundle -> handleVerificationResult(key, bundle) }
    }

    private fun onLoginVerified() {
        mainActivity?.hideKeyboard()
        PassAuthFragment.show(mainActivity, viewModel.phone)
    }

    private fun handleVerificationResult(
        resultKey: String,
        resultBundle: Bundle,
    ) {
        // The result key selects the action: one key starts a full new send, the other resends
        // with the stored token, and any other key is treated as a submitted code.
        if (resultKey == "verify resend request code") {
            sendOtp()
            return
        }

        if (resultKey == "verify resend otp code") {
            resendOtp()
            return
        }

        // A missing entry gives an empty string, which is still passed on to verifyCode.
        val enteredCode = resultBundle.getString("otp bundle key", "")

        verifyCode(enteredCode)
    }

    private fun setupListeners() {
        binding.signupButton.setOnSafeClick { onSubmitClicked() }

        // The watcher callback receives the field's value and stores it before re-running the
        // error and button checks.
        binding.phoneEditText.addTextChangedListener(NumericLengthWatcher(binding.phoneEditText) {
            viewModel.phone = it
            onPhoneChanged()
        })

        binding.login.setOnSafeClick { openLoginScreen() }
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
    }

    private fun hideError() {
        binding.titleText.isVisible = false
        binding.titleText.text = ""
    }

    private fun onPhoneChanged() {
        hideError()
        updateSubmitButton()
    }

    private fun openLoginScreen() {
        val activity = mainActivity ?: return

        // From the phone-auth destination LoginFragment.show handles navigation; from anywhere
        // else the login destination is opened directly.
        val isOnPhoneAuth = activity.currentDestinationId() == R.id.phoneAuthDestination

        if (isOnPhoneAuth) {
            LoginFragment.show(mainActivity)
            return
        }

        activity.navigateToDestination(R.id.loginDestination)
    }

    /**
     * The analytics event needs mainActivity, but the request is sent even when it is null.
     */
    private fun sendOtp() = binding.run {

        val request = SendOtpRequest(
            username = "+374" + viewModel.phone
        )
        mainActivity?.let { activity ->
            AnalyticsEvents.logOtpSmsSend(activity)
        }
        viewModel.sendOtp(request)
    }

    private fun verifyCode(otpCode: String) {

        val identifier = "+374" + viewModel.phone
        // Returns without calling the view model when no token has arrived yet.
        val helloData = authResponse?.verificationToken ?: return
        viewModel.verifyOtp(identifier, helloData, otpCode)
    }

    /**
     * Logs the resend event first, even when no token exists. Then it returns the result of
     * viewModel.resendOtp, or null when the response or its token is missing.
     */
    private fun resendOtp(): Job? = binding.run {

        mainActivity?.let { activity ->
            AnalyticsEvents.logOtpSmsResend(activity)
        }
        authResponse?.let { response ->
            response.verificationToken?.let { token ->
                viewModel.resendOtp(
                    ResendRequest(token, "+374" + viewModel.phone)
                )
            }
        }
    }

    private fun setupPrivacyText() {
        val linkText = getString(R.string.privacy_link_text)
        val text = getString(R.string.privacy_text_format, linkText)
        val spannable = SpannableString(text)

        // The span runs from the first occurrence of linkText to its end. For example, a link
        // starting at index 10 with 14 characters is coloured from 10 up to 24.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color29)),
            text.indexOf(linkText),
            text.indexOf(linkText) + linkText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.hintText.text = spannable
        binding.hintText.movementMethod = LinkMovementMethod.getInstance()

        // The click listener covers the whole hint view, not just the coloured span.
        binding.hintText.setOnSafeClick {
            mainActivity?.hideKeyboard()
            PrivacyWebFragment.show(mainActivity)
        }
    }

    private fun observeViewModel() {

        viewModel.run {
            val loadingView = binding.loadingLayout.loadingView

            // Hands connectionStatus to profileViewModel before this screen's own observers are
            // attached.
            profileViewModel.observeLoading(connectionStatus)

            connectionStatus.observe(viewLifecycleOwner) { state -> handleLoadingState(state, loadingView) }
            sendStatus.collectWhenStarted(viewLifecycleOwner) { showVerificationScreen(it) }
            verifyStatus.collectWhenStarted(viewLifecycleOwner) { onLoginVerified() }
            authErrors.collectWhenStarted(viewLifecycleOwner) { showAuthError(it) }
            // Resend results take the same path as first sends, so the stored token is replaced
            // and the verification screen is shown only if it is not already open.
            resendStatus.collectWhenStarted(viewLifecycleOwner) { showVerificationScreen(it) }
        }
    }

    private fun showAuthError(error: AuthError): Job {
        // Only the username message is shown; an empty or null message hides the error line again.
        if (!error.username.isNullOrEmpty()) {
            binding.titleText.isVisible = true
            binding.titleText.text = error.username
        } else {
            binding.titleText.isVisible = false
            binding.titleText.text = ""
        }

        // emit can suspend, so it runs in the view lifecycle scope, and the launched Job is
        // returned.
        return viewLifecycleOwner.lifecycleScope.launch {
            error.code?.let { exceptionCode ->
                profileViewModel.walletEvents.emit(exceptionCode)
            }
        }
    }
}
