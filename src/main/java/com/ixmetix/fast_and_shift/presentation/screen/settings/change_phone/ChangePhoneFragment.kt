/*
 * Lets the user enter a new phone number, sends it with a fixed prefix through the shared
 * SessionViewModel, and then opens a verification screen for the one-time code. The view model's
 * change, resend and verify result flows drive each step. A change result saves the token and
 * username and opens verification. A resend result replaces the token. A verify result saves the
 * message and shows a success dialog. Closing that dialog posts the "change_phone_success"
 * fragment result and finishes the host, and listenForSuccess waits for that result.
 */
package com.ixmetix.fast_and_shift.presentation.screen.settings.change_phone

import app.core.showInfoDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResendResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneResponse
import com.ixmetix.fast_and_shift.data.model.request.ChangePhoneVerifyResponse
import com.ixmetix.fast_and_shift.databinding.FragmentChangePhoneBinding
import com.ixmetix.fast_and_shift.presentation.activity.MainActivity
import com.ixmetix.fast_and_shift.presentation.screen.verification.VerificationFragment
import app.constants.VerificationType
import com.ixmetix.fast_and_shift.Destinations
import app.navigation.bottom.navigateToDestination
import app.lifecycle.flows.setHintText as applyHint
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.onTextChanged
import app.lifecycle.flows.setOnSafeClickListener as onThrottledClick
import app.lifecycle.flows.showKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import session.SessionViewModel

class ChangePhoneFragment : BaseVmFragment<SessionViewModel, FragmentChangePhoneBinding>() {
    val useBottomNav: Boolean = true
    override fun getScreenName(): String = "personal_data_change_phone"

    override val viewModel: SessionViewModel by viewModel()

    private fun setupListeners() = with(binding) {
        // Back press finishes the host without posting a result here, so a listenForSuccess
        // callback is not run from this path.
        appBar.setOnBackClickListener {
            finishHost()
        }
        phoneEditText.onTextChanged {
            updateContinueButton()
        }
        continueButton.onThrottledClick {
            submitPhone()
        }
    }

    private fun showPhoneHint() {
        binding.phoneContainer.applyHint(getString(R.string.password_hint))
    }

    private fun observeViewModel() {
        val vm = viewModel
        profileViewModel.observeLoading(viewModel.loadingState)

        viewModel.loadingState.observe(viewLifecycleOwner) { state ->
            handleLoadingState(state, binding.loadingLayout.loadingView)
        }
        // Each result flow is collected against viewLifecycleOwner, so collection follows the
        // view's lifecycle rather than the fragment's.
        vm.changePhoneResult.collectWhenStarted(viewLifecycleOwner) { response ->
            openVerification(response)
        }
        vm.resendResult.collectWhenStarted(viewLifecycleOwner) { response ->
            onResendSuccess(response)
        }
        vm.verifyResult.collectWhenStarted(viewLifecycleOwner) { response ->
            onVerifySuccess(response)
        }
    }

    private fun updateContinueButton() = with(binding) {
        val phone = phoneEditText.text?.toString()
        // A null or whitespace-only entry such as "   " keeps the button disabled; any non-blank
        // character enables it.
        val enabled = !phone.isNullOrBlank()
        continueButton.isEnabled = enabled
    }

    private fun submitPhone() {
        mainActivity?.hideKeyboard()
        val phone = binding.phoneEditText.text
        // A blank entry sets an error on the container and returns without calling the view model.
        if (phone.isNullOrBlank()) {
            binding.phoneContainer.error = getString(R.string.signup_phone_required)
            return
        }
        // The same prefix is prepended in verifyOtp and resendOtp, so all three requests send the
        // number in one form, e.g. "99123456" becomes "+37499123456".
        viewModel.changePhone("+374" + binding.phoneEditText.text.toString())
    }

    private fun openVerification(response: ChangePhoneResponse?) {
        // The response may be null, and its null token and username are passed on unchanged.
        viewModel.saveToken(response?.token)
        viewModel.saveUsername(response?.username)
        val destinations = Destinations.verificationRequestKey()
        // The callback dispatches on the request key. The resend key triggers resendOtp. The
        // completed key reads the code from the bundle, defaulting to an empty string, and passes
        // it to verifyOtp. Any other key is ignored.
        VerificationFragment.showForResult(mainActivity, destinations, VerificationType.Phone(response?.username)) { requestKey, bundle ->
            when (requestKey) {
                "verify resend otp code" -> resendOtp()
                "verify code completed request code" -> {
                    verifyOtp(bundle.getString("otp bundle key", ""))
                }
            }
        }
    }

    private fun verifyOtp(otp: String) {
        // The number is read from the field again at verification time, so it uses whatever the
        // field holds then.
        viewModel.verifyCode("+374" + binding.phoneEditText.text.toString(), otp)
    }

    private fun onResendSuccess(response: ChangePhoneResendResponse?) {
        viewModel.saveToken(response?.token)
    }

    private fun resendOtp() {
        viewModel.resendCode("+374" + binding.phoneEditText.text.toString())
    }

    private fun onVerifySuccess(response: ChangePhoneVerifyResponse?) {
        // The message is saved before showSuccessDialog runs, so the dialog can read it back
        // through savedMessage.
        viewModel.saveMessage(response?.message)
        viewModel.onPhoneChanged()
        showSuccessDialog()
    }

    private fun showSuccessDialog() {
        profileViewModel.refreshProfile()
        // If no message was saved, the dialog falls back to the change_phone string.
        mainActivity?.showInfoDialog(description = viewModel.savedMessage() ?: getString(R.string.change_phone)) {
            // This empty result must be posted before the host finishes, because it is the signal
            // that runs listenForSuccess callbacks.
            setFragmentResult("change_phone_success", bundleOf())
            finishHost()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so focus and the keyboard return each time the screen comes back,
        // not only on first creation.
        binding.phoneEditText.requestFocus()
        mainActivity?.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showPhoneHint()
        setupListeners()
        observeViewModel()
    }

    companion object {
        // Opens the change phone screen and calls successCallback once the number was changed.
        fun listenForSuccess(
            host: FragmentActivity?,
            successCallback: () -> Unit = {},
        ) {
            // With a null host nothing is opened. Both result arguments are ignored and only
            // successCallback runs.
            host?.navigateToDestination(
                R.id.changePhoneFragment,
                resultKeys = arrayOf("change_phone_success"),
            ) { _, _ -> successCallback() }
        }
    }
}
