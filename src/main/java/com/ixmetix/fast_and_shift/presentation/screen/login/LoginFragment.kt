/*
 * Drives the phone-and-password login screen. Field watchers keep viewModel.otp and the login
 * button in sync, and submitting builds a LoginRequest; observeViewModel routes the view model's
 * flows back into handlers. A login response with a verification token opens the verification
 * screen, whose result triggers OTP verification or resend. Otherwise handleVerifiedLogin runs: it
 * creates a PIN first when no token is saved, then navigates home once. On resume, a saved token
 * offers PIN entry, which reuses the stored username through performLogin; viewModel.user, set by
 * performLogin, gates both that PIN restore and finishing a verified login.
 */
package com.ixmetix.fast_and_shift.presentation.screen.login

import app.core.showErrorDialog
import app.core.showInfoDialog
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.auth.AuthFlowViewModel
import app.base.BaseVmFragment
import app.base.LoadState
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.App
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AuthError
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.LoginRequest
import com.ixmetix.fast_and_shift.data.model.request.ResendRequest
import com.ixmetix.fast_and_shift.data.model.request.VerifyOtpRequest
import com.ixmetix.fast_and_shift.data.model.response.AuthResponse
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.data.model.response.ForgetPassChangeResponse
import com.ixmetix.fast_and_shift.data.model.response.VerifyLoginResponse
import com.ixmetix.fast_and_shift.databinding.FragmentLoginBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.EnterPinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.registration.PhoneAuthFragment
import com.ixmetix.fast_and_shift.presentation.screen.resetPassword.ResetPasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.core.AppState
import app.core.showContactUsDialog
import app.lifecycle.flows.isFilled
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.showKeyboard as focusField
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isValidPassword
import app.lifecycle.flows.setHintText as setFloatingHint
import app.lifecycle.flows.setOnSafeClickListener as setOnClick
import app.lifecycle.flows.onTextChanged as setOnTextChanged
import datastore.DataStore
import app.cardinput.NumericLengthWatcher
import kotlinx.coroutines.launch
import app.navigation.currentDestinationId
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateToTabTwo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.constants.VerificationType
import com.ixmetix.fast_and_shift.Destinations
import app.constants.createBiometricPrompt

class LoginFragment :
    BaseVmFragment<AuthFlowViewModel, FragmentLoginBinding>() {

    // ---------- VM ----------
    override val viewModel: AuthFlowViewModel by viewModel()

    /**
     * Opens the phone and email intents offered from the contacts dialog.
     */
    private val credentialClient: DataStore by inject()
    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * constructed, as the Activity Result API requires. Only a granted CALL_PHONE permission
     * continues to requestPhoneHint; a denial does nothing.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) requestPhoneHint()
        }
    /**
     * Guards navigateHomeOnce so home is opened at most once per fragment instance, even if both
     * the PIN-creation callback and a later response reach it.
     */
    private var redirected = false

    /**
     * Set from the last login or auth response; resend and OTP verification are skipped while it
     * is null.
     */
    private var verificationToken: String? = null

    /**
     * Read from the saved token in onCreate and cleared by restorePinFlow, so the PIN dialog is
     * offered at most once per fragment instance.
     */
    private var pinCode: String? = null
    /**
     * Lazy because the callback it uses is a field declared below, and the prompt is only needed
     * once biometric work starts.
     */
    private val biometricPrompt by lazy { createBiometricPrompt() }

    /**
     * Wrapped as a lambda so attemptLogin checks the fields as they are at click time.
     */
    private val isFormValid: () -> Boolean = { isInputValid() }

    private val biometricCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Any biometric error first drops deeplink data and refocuses the phone field, whether
            // or not a dialog follows.
            resetOnBiometricError()
            // cancelling by the user needs no error dialog
            if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                showAuthError(errString.toString())
            }
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Only a result that carries a cipher is forwarded; a success without a crypto object
            // does nothing further.
            result.cryptoObject?.cipher?.let { viewModel.authenticateWithCipher(it) }
        }
    }

    // ---------- Overrides ----------

    override val shouldApplyStatusBarPadding: Boolean = true
    override fun getScreenName(): String = "login"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank value here means no PIN has been set up, which restorePinFlow treats as no PIN
        // login to offer.
        pinCode = preferences.getAuthPreferences().getSavedToken()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the pinCode reset and the viewModel.user check keep the PIN
        // dialog from reappearing.
        restorePinFlow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpClickListeners()
        observeViewModel()

        binding.phoneContainer.setFloatingHint(getString(R.string.phone_number))
        binding.passwordContainer.setFloatingHint(getString(R.string.password))

    }

    // ---------- Click listeners ----------

    private fun setUpClickListeners() {
        with(binding) {
            createUser.setOnClick { onCreateUserClick() }
            loginSignButton.setOnClick { onLoginClick() }
            forgetPassword.setOnClick { onForgetPasswordClick() }
            passwordEditText.setOnTextChanged { onPasswordChanged(it) }
            appBar.setOnBackClickListener { onBackClick() }
            contactUs.setOnClick { onContactUsClick() }
            // The watcher passes the field value on to onPhoneChanged, so viewModel.otp follows
            // the field rather than being read from it at submit time.
            phoneEditText.addTextChangedListener(
                NumericLengthWatcher(phoneEditText) { value ->
                    onPhoneChanged(value)
                }
            )

        }
    }

    private fun onCreateUserClick() = openPhoneAuth()
    private fun onLoginClick() = submitLogin()
    /**
     * Passes the phone field's current text, which may be empty, to the reset-password screen.
     */
    private fun onForgetPasswordClick() =
        ResetPasswordFragment.show(mainActivity, binding.phoneEditText.text.toString())

    private fun onPasswordChanged(s: String) = updateLoginButton()
    private fun onBackClick() = finishHost()
    private fun onContactUsClick() = continueWithContacts()
    private fun onPhoneChanged(number: String) {
        // viewModel.otp holds the entered phone digits; attemptLogin, verification and resend all
        // read the number from here.
        viewModel.otp = number
        updateLoginButton()
    }

    // ---------- startLogin flow ----------

    private fun onLoadingState(state: LoadState) {
        handleLoadingState(state, binding.loadingLayout.loadingView)
    }

    private fun onVerifyLoginResponse(response: VerifyLoginResponse) {
        val token = response.verificationToken
        verificationToken = token
        // Example: a token "abc" opens verification; null or "" skips it and completes the login
        // directly.
        if (!token.isNullOrEmpty()) {
            openVerification()
        } else {
            handleVerifiedLogin(response)
        }
    }

    private fun onLoginSuccess(response: VerifyLoginResponse) {
        mainActivity?.hideKeyboard()
        handleVerifiedLogin(response)
    }

    private fun onAuthResponse(response: AuthResponse) {
        verificationToken = response.verificationToken
        openVerification()
    }

    private fun onAuthError(error: AuthError) {
        handleAuthError(error)
    }

    private fun onForgetPassChanged(response: ForgetPassChangeResponse) {
        // Any emission from sessionFlow clears the password field and its error; the response
        // contents are not used.
        resetForm()
    }

    private fun clearPasswordError() {
        with(binding.passwordContainer) {
            // No-op when no error is shown.
            if (!isErrorEnabled) return
            isErrorEnabled = false
            error = null
        }
    }

    private fun isInputValid(): Boolean {
        with(binding) {
            return phoneEditText.isFilled() && passwordEditText.isFilled()
        }
    }

    private fun performLogin(phone: String, password: String) {
        with(binding) {
            // Stored before the request because handleVerifiedLogin returns early without it, and
            // restorePinFlow skips the PIN dialog once it is set.
            viewModel.user = UserData(phone,password)
            mainActivity?.let { AnalyticsEvents.logLoginStart(it) }
            viewModel.login(
                LoginRequest("+374" + phone, password)
            )

        }
    }

    private fun requestPhoneHint() {
        // Nothing happens until contacts have been loaded.
        viewModel.contacts?.phone?.let { phone ->
            credentialClient.openPhoneIntent(phone, ::onPhoneHintResult)
        }
    }

    private fun onPhoneHintResult(intent: Intent) {
        startActivity(intent)
    }

    private fun continueWithContacts() {
        val vm = viewModel
        mainActivity?.hideKeyboard()
        val contacts = vm.contacts

        if (contacts == null) {
            // The dialog is not shown now; it opens when contactsFlow emits and
            // handleContactsResponse caches the result.
            vm.refreshContacts()
        } else {
            showContactsDialog(contacts)
        }
    }

    private fun navigateHomeOnce() {
        if (redirected) return
        redirected = true
        mainActivity?.let { AnalyticsEvents.logLoginSuccess(it) }
        mainActivity?.navigateToTabTwo(bundleOf("from_registration" to false))
    }

    private fun requestEmailHint(email: String?) {
        if (email == null) return
        credentialClient.openEmailIntent(email, ::onEmailHintResult)
    }

    private fun onEmailHintResult(intent: Intent) {
        startActivity(intent)
    }

    // ---------- Navigation helpers ----------

    private fun openPhoneAuth() {
        // On the login destination the phone-auth screen is shown through its own show; elsewhere
        // it is reached by navigating to its destination id.
        mainActivity?.let { activity ->
            if (activity.currentDestinationId() == R.id.loginFragment) {
                PhoneAuthFragment.show(mainActivity)
            } else {
                activity.navigateToDestination(R.id.phoneAuthFragment)
            }
        }
    }

    private fun openVerification() {
        with(binding) {
            val destination =
                findNavController().currentDestination
            // Returns early when verification is already the current destination, so repeated auth
            // responses do not stack a second copy.
            if (destination?.id == R.id.verificationFragment) return

            val info = VerificationType.Phone("+374" + viewModel.otp)
            VerificationFragment.showForResult(
                mainActivity,
                Destinations.verificationRequestKey(),
                info
            ) { key, bundle ->
                handleVerificationResult(key, bundle)
            }
        }
    }

    private fun handleVerificationResult(requestKey: String, bundle: Bundle) {
        // The verification screen reports a resend request under this key; every other key is
        // treated as a submitted code read from the bundle.
        if (requestKey == "verify resend otp code") {
            mainActivity?.let { AnalyticsEvents.logOtpSmsResend(it) }
            verificationToken?.let {
                viewModel.resendOtp(ResendRequest(it, "+374" + viewModel.otp))
            }
        } else {
            // The empty-string default makes getString non-null here, so a missing code is sent as
            // "".
            verifyOtp(bundle.getString("otp bundle key", "")!!)
        }
    }

    private fun showContactsDialog(data: ContactsResponse) {
        mainActivity?.showContactUsDialog(
            phone = data.phone,
            email = data.email
        ) { phone ->
            if (phone == data.phone) {
                try {
                    permissionLauncher.launch(Manifest.permission.CALL_PHONE)
                } catch (e: Exception) {
                    // A failing permission launch is recorded to Crashlytics instead of crashing
                    // the screen.
                    Firebase.crashlytics.recordException(e)
                }
            } else {
                requestEmailHint(phone)
            }
        }
    }


    // ---------- Misc helpers ----------

    private fun clearDeeplinkAndPhone() {
        mainActivity?.intent?.removeExtra("deeplink_data")
        binding.phoneEditText.focusField()
    }

    private fun setFieldError(
        field: TextInputEditText,
        layout: TextInputLayout,
        @StringRes msg: Int
    ) {
        // The error text is always set, but the error display is only enabled when the field is
        // empty.
        layout.isErrorEnabled = !field.isFilled()
        layout.error = getString(msg)
    }

    // ---------- Error handling ----------

    private fun handleAuthError(c: AuthError) {
        mainActivity?.let { AnalyticsEvents.logLoginFail(it, c.code.toString()) }

        (c.password ?: c.username)?.takeIf { it.isNotEmpty() }?.let { msg ->
            with(binding.passwordContainer) {
                isErrorEnabled = true; error = msg
            }
        }
            ?: c.code?.takeIf { it.isNotEmpty() }?.let {
                // Launched in the view lifecycle scope because emit suspends; the coroutine is
                // cancelled if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    profileViewModel.walletEvents.emit(c.code.orEmpty())

                }
            }
            ?: run { mainActivity?.showErrorDialog(c, c.message.orEmpty()) }
    }

    // ---------- Biometric / PIN ----------

    private fun resetOnBiometricError() = clearDeeplinkAndPhone()

    private fun verifyOtp(otpCode: String) {
        val phone = "+374" + viewModel.otp
        verificationToken?.let {
            viewModel.verifyOtp(
                VerifyOtpRequest(
                    phone,
                    it,
                    otpCode
                )
            )
        }
    }

    private fun createBiometricPrompt(): BiometricPrompt =
        createBiometricPrompt(
            ContextCompat.getMainExecutor(App.context),
            biometricCallback
        )

    private fun showAuthError(message: String) {
        mainActivity?.showInfoDialog(description = message) {
            onRetryClicked()
        }
    }

    /**
     * The info dialog's retry action only cancels the current biometric authentication; it starts
     * no new prompt.
     */
    private fun onRetryClicked() =
        biometricPrompt.cancelAuthentication()

    private fun attemptLogin() {
        if (isFormValid()) with(binding) {
            performLogin(
                viewModel.otp?:"",
                binding.passwordEditText
                    .text.toString()
            )
        }
        else showPasswordError()
    }

    private fun showPasswordError() = with(binding) {
        setFieldError(passwordEditText, passwordContainer, R.string.password_must_be_8_chars)
    }

    private fun restorePinFlow() {
        // Returns early once a login has been started in this view model, so resuming after
        // verification does not restart the PIN flow.
        if (viewModel.user != null) return
        if (!pinCode.isNullOrBlank()) {
            // Cleared before showing the dialog so a later resume falls through to the else
            // branch.
            pinCode = null
            EnterPinCodeFragment.showDialog(
                mainActivity,
                true,
                ::onPinEntered,
                ::onPinCancelled
            )
        } else {
            clearDeeplinkAndPhone()
        }
    }

    private fun onPinEntered(userData: UserData) {
        // Logging in by PIN uses the stored username as the phone, not the field contents, because
        // the phone field may be empty at this point. The verification screen and the OTP
        // request build the number from viewModel.otp, which the phone field's watcher sets (also
        // when the field is restored on returning from verification), so the field gets it too.
        binding.phoneEditText.setText(preferences.userSecurePreferences.encryptedKeyName)
        performLogin(
            phone = preferences.userSecurePreferences.encryptedKeyName,
            password = userData.password
        )
    }

    private fun onPinCancelled() {
        // Cancelling PIN entry clears session state and resets the view model, which drops any
        // stored user, before refocusing the phone field.
        clearSessionState()
        viewModel.reset()
        clearDeeplinkAndPhone()
    }

    private fun resetForm() {
        with(binding) {
            passwordContainer.isErrorEnabled = false
            passwordContainer.error = null
            passwordEditText.setText("")
        }
    }

    private fun handleContactsResponse(data: ContactsResponse?) {
        // A null contacts emission is ignored and leaves the cached value unchanged.
        data?.let {
            viewModel.contacts = it
            showContactsDialog(it)
        }
    }

    private fun observeViewModel() = with(viewModel) {
        // The same connection status feeds both the shared profile loading observer and this
        // screen's loading overlay.
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus.observe(viewLifecycleOwner) {
            onLoadingState(it!!)
        }

        // StateFlows & SharedFlows
        authStatus.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.STARTED, ::onVerifyLoginResponse)
        authEvents.collectWhenStarted(viewLifecycleOwner, block = ::onLoginSuccess)
        // Each loadingState emission is handled as an AuthResponse, storing its token and opening
        // verification.
        loadingState.collectWhenStarted(viewLifecycleOwner, block = ::onAuthResponse)
        authErrors.collectWhenStarted(viewLifecycleOwner, block = ::onAuthError)
        sessionFlow.collectWhenStarted(viewLifecycleOwner, block = ::onForgetPassChanged)
        contactsFlow.collectWhenStarted(viewLifecycleOwner, block = ::handleContactsResponse)
    }

    // ---------- Button state ----------

    private fun updateLoginButton() {
        clearPasswordError()
        with(binding) {
            binding.loginSignButton.isEnabled =
                viewModel.otp?.length?:0 >= 8 && passwordEditText.text?.toString().toString().isValidPassword()
        }
    }

    private fun submitLogin() {
        mainActivity?.hideKeyboard()
        attemptLogin()
    }

    private fun handleVerifiedLogin(loginResponse: VerifyLoginResponse) {
        // Without a stored user nothing is finished; performLogin and onPinEntered set it before
        // any request.
        val data = viewModel.user ?: return

        if (preferences.getAuthPreferences().getSavedToken().isBlank())
            // With no saved token the user must create a PIN first, and home is opened from that
            // screen's completion callback.
            CreatePinCodeFragment.navigateToCreatePin(
                mainActivity,
                data,
                loginResponse.jwt
            ) {
                navigateHomeOnce()
            }
        else {
            AppState.userData = data
            AppState.token = loginResponse.jwt

            // With a PIN already saved, the user and JWT go to AppState, and the username is kept
            // as the value onPinEntered later uses as the phone.
            preferences.userSecurePreferences.encryptedKeyName = data.username
            navigateHomeOnce()
        }
    }

    companion object Navigator {
        fun show(activity: FragmentActivity?, addToBackStack: Boolean = false) {
            // Without back stack, R.id.loginFragment is passed as popUpTarget; with
            // addToBackStack, no pop target is given.
            activity?.navigateToDestination(R.id.loginFragment, popUpTarget = if (addToBackStack) null else R.id.loginFragment)
        }
    }


}
