/*
 * Runs the password step of registration, where the user enters and confirms a password, accepts
 * the terms and submits it to the view model. The phone number comes in through the fragment
 * arguments and reaches the view model as a Koin parameter. It is then prefixed to form the full
 * number used in the request and in the fallback user data. Listeners on both fields update the
 * rule hints, the mismatch error and the submit button's enabled state from the live field texts.
 * Register results and auth errors come back as flows that are collected only while the view is
 * started.
 */
package com.ixmetix.fast_and_shift.presentation.screen.registration

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.AuthError
import com.ixmetix.fast_and_shift.data.model.clean.UserData
import com.ixmetix.fast_and_shift.data.model.request.RegisterRequest
import com.ixmetix.fast_and_shift.data.model.response.VerifyLoginResponse
import com.ixmetix.fast_and_shift.databinding.FragmentPassAuthBinding
import com.ixmetix.fast_and_shift.presentation.screen.pin_code.CreatePinCodeFragment
import com.ixmetix.fast_and_shift.presentation.screen.web_view.PrivacyWebFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.showKeyboard as focusAndShowKeyboard
import app.lifecycle.flows.hasDigit
import app.lifecycle.flows.hasLowercase
import app.lifecycle.flows.hasMinLength
import app.lifecycle.flows.hasSymbol
import app.lifecycle.flows.hasUppercase
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isFilled
import app.lifecycle.flows.isValidPassword
import app.lifecycle.flows.onTextChangedDebounced
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed
import app.lifecycle.flows.setHintText
import app.lifecycle.flows.setOnSafeClickListener as setOnSingleClickListener
import app.lifecycle.flows.textChanges
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.bottom.navigateToDestination
import app.navigation.bottom.navigateToTabTwo
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import auth.viewmodel.RegistrationViewModel

class PassAuthFragment : BaseVmFragment<RegistrationViewModel, FragmentPassAuthBinding>() {
    /**
     * Reads the number that show() stores under PHONE_NUMBER_KEY; the parameter is null when there
     * are no arguments or the key is missing.
     */
    private fun createPhoneParams() = parametersOf(arguments?.getString("PHONE_NUMBER_KEY"))

    /**
     * Koin creates the view model lazily, so the arguments are read on first access to viewModel.
     */
    override val viewModel: RegistrationViewModel by viewModel {
        createPhoneParams()
    }

    override fun getScreenName(): String =
        "register_pass"

    /**
     * Recomputes the button from the current field texts, for callers such as the checkbox
     * listener that don't receive new text.
     */
    private fun refreshSubmitState() {
        updateSubmitButton(
            binding.passEditText.text.toString(),
            binding.confirmPassEditText.text.toString(),
        )
    }

    /**
     * The confirmation match is not rechecked here; it is enforced only through the button's
     * enabled state.
     */
    private fun submitRegistration() {
        if (binding.passEditText.text.toString().isValidPassword() && binding.rememberCheckBox.isChecked) {
            sendRegisterRequest()
        }
        else {
            validatePassword()
        }
    }

    private fun validatePassword() {
        binding.passEditText.showFieldError(
            binding.passContainer,
            R.string.error_password_invalid,
        )
        refreshSubmitState()
    }

    private fun applyConfirmError(
        pass: String,
        confirmPass: String,
    ) {
        // A non-empty confirmation that differs gets the mismatch error, and an empty or matching
        // one clears any error showing. For example, password "Abc1!xyz" with confirmation "Abc1"
        // shows the error, and confirmation "" clears it.
        when {
            confirmPass.isNotEmpty() && pass != confirmPass -> {
                // Setting the error only when isErrorEnabled is false avoids resetting the same message on
                // every keystroke.
                if (!binding.confirmPassContainer.isErrorEnabled) {
                    binding.confirmPassContainer.isErrorEnabled = true
                    binding.confirmPassContainer.error = getString(R.string.error_password_mismatch)
                }
            }

            // Reached only when the confirmation is empty or equal to the password, and acts only
            // if an error is currently enabled.
            binding.confirmPassContainer.isErrorEnabled -> {
                binding.confirmPassContainer.isErrorEnabled = false
                binding.confirmPassContainer.error = null
            }
        }
    }

    private fun updateSubmitButton(
        pass: String,
        confirmPass: String,
    ) {
        // All three conditions must hold, so a valid password whose confirmation differs by one
        // character keeps the button disabled.
        binding.signupButton.isEnabled =
            binding.rememberCheckBox.isChecked && pass.isValidPassword() && pass == confirmPass
    }

    private fun updateRuleHints(passVal: String) {
        // Each rule label is neutral while the password is blank; otherwise it shows valid or
        // invalid colors on its own check, so partial progress is visible.
        setRuleColor(binding.validationCharsCount, passVal.hasMinLength(), passVal.isBlank())
        setRuleColor(binding.validationUppercase, passVal.hasUppercase(), passVal.isBlank())
        setRuleColor(binding.validationLowercase, passVal.hasLowercase(), passVal.isBlank())
        setRuleColor(binding.validationNumber, passVal.hasDigit(), passVal.isBlank())
        setRuleColor(binding.validationSymbol, passVal.hasSymbol(), passVal.isBlank())
    }

    private fun navigateToPinCode(verifyLoginResponse: VerifyLoginResponse) {
        mainActivity?.hideKeyboard()
        // Prefers the user the view model already holds, and otherwise builds one from the full
        // phone number and the typed password.
        val userData = viewModel.user ?: UserData(fullPhoneNumber, binding.passEditText.text.toString())
        // The client id for the request was read from these preferences in sendRegisterRequest
        // before they are cleared here.
        preferences
            .userPreferences
            .clear()
        // navigateToMain is passed to the PIN screen as the callback it runs when it finishes.
        CreatePinCodeFragment.navigateToCreatePin(
            mainActivity,
            userData,
            verifyLoginResponse.jwt,
        ) { navigateToMain() }
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener { finishHost() }

        binding.signupButton.setOnSingleClickListener { submitRegistration() }

        binding.rememberCheckBox.setOnCheckedChangeListener { _, _ -> refreshSubmitState() }

        // Password edits are handled without debounce, so hints, the mismatch error and the button
        // follow every keystroke; collection stops with the view lifecycle scope.
        binding.passEditText.textChanges().onEach {
            val pass = it.toString()
            val confirmPass = binding.confirmPassEditText.text.toString()
            onPasswordChanged(pass)
            applyConfirmError(pass, confirmPass)
            updateSubmitButton(pass, confirmPass)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Confirmation edits go through the debounced helper, so the mismatch check runs after
        // typing pauses.
        binding.confirmPassEditText.onTextChangedDebounced { confirmPass ->
            val pass = binding.passEditText.text.toString()
            applyConfirmError(pass, confirmPass)
            updateSubmitButton(pass, confirmPass)
        }

        binding.termsTv.setOnSingleClickListener { openPrivacyPolicy() }
    }

    private fun clearPassError() {
        // Runs on each password change, so a validation or server error disappears as soon as the
        // user edits the field.
        binding.passContainer.error = ""
    }

    // The entered number is stored without the country calling code
    private val fullPhoneNumber get() = "+374${viewModel.phoneNumber}"

    /**
     * Logs the success event, then opens the second tab with a flag marking arrival from
     * registration; both steps are skipped without a main activity.
     */
    private fun navigateToMain() {
        mainActivity?.let {
            AnalyticsEvents.logRegistrationSuccess(it)
        }
        mainActivity?.let {
            it.navigateToTabTwo(bundleOf("from_registration" to true))
        }
    }

    private fun openPrivacyPolicy() {
        mainActivity?.hideKeyboard()
        PrivacyWebFragment.show(mainActivity)
    }

    private fun observeViewModel() {
        val registrationViewModel = viewModel
        val loadingView = binding.loadingLayout.loadingView
        // connectionStatus drives both the profile view model's loading observer and this screen's
        // loading view.
        profileViewModel.observeLoading(viewModel.connectionStatus)
        viewModel.connectionStatus.observe(viewLifecycleOwner) { state -> handleLoadingState(state, loadingView) }
        // Each register event leads to PIN creation, and each auth error is shown on the password
        // field.
        registrationViewModel.registerEvents.collectLatestWhenStarted(viewLifecycleOwner) { navigateToPinCode(it) }
        registrationViewModel.authErrors.collectLatestWhenStarted(viewLifecycleOwner) { showAuthError(it) }
    }

    private fun onPasswordChanged(passVal: String) {
        clearPassError()
        updateRuleHints(passVal)
    }

    /**
     * The analytics call receives the phone number without the prefix, while the request carries
     * the full number.
     */
    private fun sendRegisterRequest() {
        val pass = binding.passEditText.text.toString()
        val clientId = preferences.userPreferences.value
        val request =
            RegisterRequest(
                fullPhoneNumber,
                pass,
                clientId,
            )

        mainActivity?.let {
            AnalyticsEvents.logRegistrationStart(it, viewModel.phoneNumber, clientId)
        }

        viewModel.register(request)
    }

    private fun TextInputEditText.showFieldError(
        textLayout: TextInputLayout,
        messageRes: Int,
    ) {
        // The message is set only when isFilled() returns false; otherwise the layout's current
        // error is left as it is.
        if (!isFilled()) {
            textLayout.error = mainActivity?.getString(messageRes)
        }
    }

    /**
     * Uses username as the password field's error, or an empty string when it is null. A non-null
     * code is emitted to the profile view model's wallet events inside a coroutine, because emit
     * suspends.
     */
    private fun showAuthError(authError: AuthError) =
        binding.passContainer.apply {
            error = authError.username ?: ""
        }.also {
            viewLifecycleOwner.lifecycleScope.launch {
                authError.code?.let { profileViewModel.walletEvents.emit(it) }
            }
        }

    private fun setRuleColor(
        view: AppCompatTextView,
        isValid: Boolean,
        isEmpty: Boolean,
    ) {
        // Returns without changing colors when the fragment has no context.
        val ctx = context ?: return
        // isEmpty is checked first, so a blank password shows every rule as neutral whatever the
        // check returned.
        when {
            isEmpty -> {
                view.setTextColor(ContextCompat.getColorStateList(ctx, R.color.rule_neutral))
                view.setCompoundDrawableTintList(ResourcesCompat.getColorStateList(resources, R.color.rule_neutral, null))
            }

            isValid -> {
                view.setTextColor(ContextCompat.getColor(ctx, R.color.rule_valid))
                view.setCompoundDrawableTintList(ResourcesCompat.getColorStateList(resources, R.color.rule_valid, null))
            }

            else -> {
                view.setTextColor(ContextCompat.getColor(ctx, R.color.rule_invalid))
                view.setCompoundDrawableTintList(ResourcesCompat.getColorStateList(resources, R.color.rule_invalid, null))
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        observeViewModel()
        binding.passContainer.setHintText(getString(R.string.password_hint))
        binding.confirmPassContainer.setHintText(getString(R.string.confirm_password_hint))
        // Focus and the keyboard are requested after a 350 ms delay, once listeners and observers
        // are already set up.
        runDelayed(350L) {
            binding.passEditText.focusAndShowKeyboard()
        }
    }

    companion object {
        /**
         * Stores the number under the same key that createPhoneParams reads, then navigates to
         * this fragment; nothing happens when the activity is null.
         */
        fun show(
            fragmentManager: FragmentActivity?,
            phoneNumber: String?,
        ) {
            val bundle = bundleOf("PHONE_NUMBER_KEY" to phoneNumber)
            fragmentManager?.navigateToDestination(
                R.id.passAuthFragment,
                bundle,
            )
        }
    }
}
