/*
 * Runs a password-reset screen. The user types a phone number without its country code, and the
 * screen asks the view model to send a reset OTP. It then opens a verification screen aimed at the
 * returned email, or at the phone if there is no email, and passes back either a resend request or
 * the entered code. A token from resendFlow opens the new-password screen. View model flows,
 * collected while the view is started, deliver each result. The view model fields username,
 * resetResponse and contactsResponse carry state between these steps, so the text watcher must
 * fill username before any request or verification target is built. Errors can show inline text,
 * dialogs, or a chooser to call or mail support.
 */
package com.ixmetix.fast_and_shift.presentation.screen.resetPassword

import app.core.showNotTrustedDialog
import app.core.showStatusDialog
import app.core.showSimpleDialog
import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.OtpError
import com.ixmetix.fast_and_shift.data.model.response.ContactsResponse
import com.ixmetix.fast_and_shift.data.model.response.ResetPasswordResponse
import com.ixmetix.fast_and_shift.databinding.FragmentResetPasswordBinding
import com.ixmetix.fast_and_shift.presentation.screen.newPassword.CreateNewPasswordFragment
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.logging.Severity
import app.base.BaseVmFragment
import datastore.DataStore
import app.core.AppState
import app.core.ClickableItem
import app.core.DialogUtils
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getFragmentString as getFormattedString
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isFilled
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed
import app.lifecycle.flows.setHintText as setLayoutHint
import app.lifecycle.flows.setOnSafeClickListener as setOnSafeClick
import app.lifecycle.flows.showKeyboard
import app.cardinput.NumericLengthWatcher
import app.navigation.bottom.navigateToDestination
import com.ixmetix.fast_and_shift.Destinations
import app.constants.VerificationType
import app.resetpassword.ResetPasswordViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment : BaseVmFragment<ResetPasswordViewModel, FragmentResetPasswordBinding>(){

    override val viewModel: ResetPasswordViewModel by viewModel()

    private val emailApi: DataStore by inject()

    companion object {
        fun show(activity: FragmentActivity?, autofillPhone: String? = null) {
            // A blank or null number gives null args, so the destination opens with no autofill
            // entry.
            val args = autofillPhone?.takeIf { it.isNotBlank() }?.let {
                bundleOf("autofill_phone_number" to it)
            }
            activity?.let {
                it.navigateToDestination(R.id.resetPasswordFragment, args)
            }
        }
    }

    override fun getScreenName(): String =
        "reset_pass"

    override val shouldApplyStatusBarPadding: Boolean = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The second option starts checked. Only radioFirst's checked state is sent with the reset
        // request.
        binding.radioSecond.isChecked = true
        binding.radioFirst.isChecked = false
        setupListeners()
        observeViewModel()
        val autofillPhone = arguments?.getString("autofill_phone_number")
        val existingPhone = AppState.userData?.username.orEmpty()
        // Order of precedence: a stored username from AppState fills the field and locks it.
        // Otherwise a non-blank autofill argument fills it. Otherwise the keyboard opens after a
        // 350 ms delay.
        when {
            existingPhone.isNotBlank() -> {
                binding.telNumberEditText.setText(existingPhone)
                binding.telNumberEditText.clearFocus()
                binding.telNumberEditText.isEnabled = false
                binding.telNumberLayout.hint = ""
                mainActivity?.hideKeyboard()
            }

            !autofillPhone.isNullOrBlank() -> {
                binding.telNumberLayout.hint = ""
                binding.telNumberEditText.setText(autofillPhone)
            }

            else -> {
                runDelayed(350L) {
                    binding.telNumberEditText.showKeyboard()
                }
            }
        }
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
        binding.btnCreate.setOnSafeClick {
            dispatchCallButtonClick()
        }
        // Every change re-enables radioSecond, which showInfoDialog disables. It then stores the
        // digits in viewModel.username before onPhoneChanged reads them back.
        binding.telNumberEditText.addTextChangedListener(NumericLengthWatcher(binding.telNumberEditText) { value ->
            binding.radioSecond.isEnabled = true
            viewModel.username = value
            onPhoneChanged()
        })
        val phoneHint = getString(R.string.enter_phone_or_else_email)
        binding.telNumberLayout.setLayoutHint(phoneHint)
    }

    private fun observeViewModel() {
        val spinner = binding.loadingView.loadingView
        // The profile view model watches the same connectionStatus source as this screen's own
        // observer.
        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, spinner)
        }

        viewModel.otpStateFlow.collectWhenStarted(viewLifecycleOwner) { response ->
            handleOtpSuccess(response)
        }

        viewModel.otpErrorFlow.collectWhenStarted(viewLifecycleOwner) { error ->
            handleAuthError(error)
        }
        viewModel.resendFlow.collectWhenStarted(viewLifecycleOwner) { resetData ->
            openNewPassword(resetData.token)
        }
        viewModel.loadingFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            handleResetResendSuccess(data)
        }
        viewModel.contactsFlow.collectWhenStarted(viewLifecycleOwner) { data ->
            onContactsLoaded(data)
        }
    }

    private fun onPhoneChanged() {
        hideErrorText()
        val value = viewModel.username
        // The button needs at least 8 characters. For example, "1234567" leaves it disabled and
        // "12345678" enables it. A null username also disables it.
        binding.btnCreate.isEnabled = value != null && value.length >= 8
    }

    // The phone number is entered without the +374 country code
    private fun sendResetRequest(): Job {
        val number = "+374" + viewModel.username
        // The flag tells the view model whether the first radio option is selected.
        return viewModel.sendResetOtp(number, binding.radioFirst.isChecked)
    }

    private fun handleResetResendSuccess(data: ResetPasswordResponse) {
        // A copy is stored rather than the emitted object itself.
        viewModel.resetResponse = data.copy()
    }

    private fun handleVerificationResult(key: String, bundle: Bundle) {
        // Only the exact resend key triggers a resend. Any other key is treated as a submitted
        // code, and a missing code becomes "".
        when (key) {
            "verify resend otp code" -> handleResendClick()
            else -> {
                val code = bundle.getString("otp bundle key", "")
                handleVerifyOtpClick(code)
            }
        }
    }

    private fun handleResendClick() {
        mainActivity?.let { AnalyticsEvents.logOtpSmsResend(it) }
        viewModel.resendResetOtp()
    }

    private fun handleOtpSuccess(response: ResetPasswordResponse) {
        viewModel.resetResponse = response
        openVerification(response)
    }

    private fun openVerification(response: ResetPasswordResponse) {
        // A non-blank email takes priority. Otherwise the phone target is rebuilt from username
        // with the same +374 prefix used for the request.
        val destType = if (!response.email.isNullOrBlank()) {
            VerificationType.Email(response.email)
        } else {
            val phone = "+374${viewModel.username}"
            VerificationType.Phone(phone)
        }
        VerificationFragment.showForResult(
            mainActivity,
            Destinations.verificationRequestKey(),
            destType,
        ) { key, data ->
            handleVerificationResult(key, data)
        }
    }

    private fun handleVerifyOtpClick(code: String) {
        viewModel.verifyResetCode(code)
    }

    private fun openNewPassword(token: String?) {
        CreateNewPasswordFragment.show(mainActivity, token)
    }

    private fun dispatchCallButtonClick() {
        mainActivity?.hideKeyboard()
        // The field must pass isFilled before a request is sent. Otherwise inline error text
        // appears and no request goes out.
        if (binding.telNumberEditText.isFilled()) {
            sendResetRequest()
        } else {
            val message = getString(R.string.enter_correct_phone_number)
            showErrorText(message)
        }
    }

    private fun hideErrorText() {
        binding.errorText.isVisible = false
    }

    private fun showErrorText(message: String) {
        binding.errorText.isVisible = true
        binding.errorText.text = message
    }

    /**
     * The username message controls the inline text, which is hidden when it is null. The three
     * checks inside the coroutine are independent, so one error can emit a code, show a dialog and
     * open a chooser in turn.
     */
    private fun handleAuthError(error: OtpError) {
        val username = error.username
        if (username != null) {
            showErrorText(username)
        } else {
            binding.errorText.isVisible = false
        }
        // The coroutine is tied to the view lifecycle and is needed because emit is a suspending
        // call.
        viewLifecycleOwner.lifecycleScope.launch {
            error.code?.let {
                profileViewModel.walletEvents.emit(it)
            }
            error.sendEmail?.let {
                mainActivity?.let { activity ->
                    val title = getString(R.string.wrong_phone_number)
                    val buttonText = getString(R.string.close)
                    activity.showSimpleDialog(
                        title = title,
                        message = it,
                        positiveButton = ClickableItem(buttonText),
                    )
                }
            }
            error.errorCode?.let {
                // The comparison ignores case. "NOT_TRUSTED_NO_EMAIL" opens the contact chooser,
                // and any other non-null code opens the info dialog.
                val errorCode = it.lowercase()
                if (errorCode == "not_trusted_no_email") {
                    showContactChooser()
                } else {
                    showInfoDialog()
                }
            }
        }
    }

    private fun showInfoDialog() {
        // This forces the first option and keeps the second disabled until the phone text changes
        // again.
        binding.radioSecond.isEnabled = false
        binding.radioGroup.check(binding.radioFirst.id)
        mainActivity?.let { activity ->
            val title = getString(R.string.confirm_by_excel)
            val message = getFormattedString(R.string.confirm_by_excel_message)
            val buttonText = getString(R.string.close)
            activity.showStatusDialog(Severity.Info, title, message, ClickableItem(buttonText))
        }
    }

    private fun onContactsLoaded(data: ContactsResponse?) {
        // A null emission is ignored, so the chooser does not reopen.
        data?.let {
            viewModel.contactsResponse = it
            showContactChooser()
        }
    }

    private fun showContactChooser() {
        // Contacts load lazily. On the first call, syncContacts is started and the method returns.
        // When contactsFlow later delivers data, onContactsLoaded stores it and calls this method
        // again, which then shows the dialog.
        if (viewModel.contactsResponse == null) {
            viewModel.syncContacts()
            return
        }
        mainActivity?.let { activity ->
            activity.showNotTrustedDialog(
                viewModel.contactsResponse?.phone,
                viewModel.contactsResponse?.email,
                ::checkPermissionAndMakeCall,
                ::openMail,
            )
        }
    }

    private fun openMail() {
        // Uses the support contact email shown in the chooser; with none stored, nothing opens.
        viewModel.contactsResponse?.email?.let { email ->
            emailApi.openEmailIntent(email) {
                startActivity(it)
            }
        }
    }

    /**
     * This is registered as a property initializer, so it exists before the fragment is created,
     * as registerForActivityResult requires. If permission is denied, nothing happens.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            requestPhoneCall()
        }
    }

    private fun checkPermissionAndMakeCall() {
        try {
            // Any exception from launching the request is reported to Crashlytics instead of
            // crashing the screen.
            permissionLauncher.launch(Manifest.permission.CALL_PHONE)
        } catch (e: Exception) {
            Firebase.crashlytics.recordException(e)
        }
    }

    private fun requestPhoneCall() {
        // With no stored support phone, no call intent is built.
        viewModel.contactsResponse?.phone?.let { phone ->
            emailApi.openPhoneIntent(phone) { intent ->
                startActivity(intent)
            }
        }
    }
}
