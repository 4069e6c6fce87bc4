/*
 * Runs a change-password screen in which three fields (current, new, confirm) are checked on every
 * keystroke: five rule labels are coloured for the new password, a match label and mismatch error
 * follow the confirm field, and the confirm button is enabled only when all checks pass.
 * Submitting passes the raw field texts to the view model. Its connection status drives the
 * loading view, any auth event opens a success dialog that leads to logoutAndNavigate, and
 * password errors land on the field layouts or in a dialog. Success and failure are each logged to
 * analytics.
 */
package com.ixmetix.fast_and_shift.presentation.screen.change_password

import app.core.showInfoDialog
import app.core.showSimpleDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.base.BaseVmFragment
import app.core.ClickableItem
import app.lifecycle.flows.setOnSafeClickListener as click
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.hasMinLength as getHasLength
import app.lifecycle.flows.hasDigit as getOneDigit
import app.lifecycle.flows.hasLowercase as getOneLowercase
import app.lifecycle.flows.hasSymbol as getOneSpecialChar
import app.lifecycle.flows.hasUppercase as getOneUpperCase
import app.lifecycle.flows.isValidPassword
import app.lifecycle.flows.onTextChanged as onTextChange
import app.lifecycle.flows.runOnFragmentDelayed as runWithDelay
import app.lifecycle.flows.setHintText as setTitle
import app.lifecycle.flows.showKeyboard
import app.profile2.ChangePasswordViewModel
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.NewPassError
import com.ixmetix.fast_and_shift.databinding.FragmentChangePasswordBinding
import com.ixmetix.fast_and_shift.presentation.screen.resetPassword.ResetPasswordFragment
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseVmFragment<ChangePasswordViewModel, FragmentChangePasswordBinding>() {

    override val viewModel: ChangePasswordViewModel by viewModel()
    val showBackButton: Boolean = true

    override fun getScreenName(): String = "profile_settings_change_password"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupViews()

        // Keyboard focus goes to the current-password field 350 ms after the view is created
        // rather than at once.
        runWithDelay(350L) {
            binding.passwordEditText.showKeyboard()
        }
    }

    private fun setupViews() {
        binding.confirmBtn.click {
            submitChange()
        }

        binding.repeatPassEditText.onTextChange {
            // Typing in the confirm field only re-evaluates the button and mismatch error; it
            // never clears server errors.
            updateConfirmButton()
        }
        binding.passwordEditText.onTextChange {
            // Editing the current password clears the server errors shown on the current and
            // confirm fields.
            clearErrors()
            updateConfirmButton()
        }
        binding.newPasswordEditText.onTextChange { text ->
            onNewPasswordTextChanged(text)
        }

        binding.appBar.setOnBackClickListener {
            finishHost()
        }
        binding.forgetPassword.click {
            ResetPasswordFragment.show(mainActivity)
        }
        binding.passwordLayout.setTitle(getString(R.string.currentPass))
        binding.newPasswordLayout.setTitle(getString(R.string.new_password))
        binding.repeatPassLayout.setTitle(getString(R.string.password_confirm))

        // Runs once with empty fields, so the button starts disabled because an empty confirm
        // value never counts as matching.
        updateConfirmButton()
    }

    private fun showSuccessDialog() {
        mainActivity?.let { 
            AnalyticsEvents.logPasswordChange(it, true)
        }
        mainActivity?.let {
            val message = mainActivity?.getString(R.string.your_password_has_been_updated)
            it.showInfoDialog(description = message.toString()) {
                logoutAndNavigate()
            }
        }
    }

    /**
     * The texts are passed untrimmed, so leading or trailing spaces reach changePassword as typed.
     */
    private fun submitChange() = with(viewModel) {
        val currentPass = binding.passwordEditText.text.toString()
        val newPass = binding.newPasswordEditText.text.toString()
        val confirmPass = binding.repeatPassEditText.text.toString()

        changePassword(currentPass, newPass, confirmPass)
    }

    private fun onNewPasswordTextChanged(text: String) {
        // A blank new password leaves existing errors in place, while any other text clears them.
        if (text.isNotBlank()) {
            clearErrors()
        }
        updatePasswordRules(text)
        updateConfirmButton()
    }

    private fun updatePasswordRules(passVal: String) {
        // Blankness is used as emptiness, so a value of only spaces greys every rule whatever the
        // checks return.
        setRuleColor(binding.passwordValidTextMinLength, passVal.getHasLength(), passVal.isBlank())
        setRuleColor(binding.passwordValidTextUppercase, passVal.getOneUpperCase(), passVal.isBlank())
        setRuleColor(binding.passwordValidTextLowercase, passVal.getOneLowercase(), passVal.isBlank())
        setRuleColor(binding.passwordValidTextNumber, passVal.getOneDigit(), passVal.isBlank())
        setRuleColor(binding.passwordValidTextSymbol, passVal.getOneSpecialChar(), passVal.isBlank())
    }

    /**
     * Chooses one of three colours for both the text and the compound drawable tint: color17 when
     * the value is blank, colorBrand8 when the rule passes and color18 when it fails.
     */
    private fun setRuleColor(view: AppCompatTextView, isValid: Boolean, isEmpty: Boolean) {
        if (isEmpty) {
            view.setTextColor(
                ContextCompat.getColorStateList(
                    view.context,
                    R.color.color17,
                )
            )
            view.compoundDrawableTintList = ResourcesCompat.getColorStateList(
                view.resources,
                R.color.color17,
                null
            )
        } else {
            if(isValid) {
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.colorBrand8
                    )
                )
                view.compoundDrawableTintList = ResourcesCompat.getColorStateList(
                    view.resources,
                    R.color.colorBrand8,
                    null
                )
            } else {
                view.setTextColor(
                    ContextCompat.getColor(
                        view.context,
                        R.color.color18,
                    )
                )
                view.compoundDrawableTintList = ResourcesCompat.getColorStateList(
                    view.resources,
                    R.color.color18,
                    null
                )
            }
        }
    }

    private fun updateRepeatPasswordError(pass: String, confirmValue: String) {
        binding.repeatPassLayout.setFieldError(
            if(confirmValue.isNotEmpty() && pass != confirmValue)  {
                getString(R.string.password_confirm_no_mutch)
            } else {
                null
            }
        )
    }

    // An error is only set while none is shown, and cleared when the message is blank
    private fun TextInputLayout.setFieldError(message: String?) {
        if (!message.isNullOrBlank()) {
            if (!isErrorEnabled) {
                isErrorEnabled = true
                error = message
            }
        } else {
            if (isErrorEnabled) {
                isErrorEnabled = false
                error = null
            }
        }
    }

    private fun updateConfirmButton() {
        val current = binding.passwordEditText.text
        val new = binding.newPasswordEditText.text
        val confirm = binding.repeatPassEditText.text
        // The null-safe comparison treats a null or empty confirm text as not equal, so two empty
        // fields never count as a match.
        val isEqual = confirm?.isNotEmpty() == true && new.toString() == confirm.toString()

        if (isEqual) {
            binding.sixthLabel.visibility = View.VISIBLE
        } else {
            binding.sixthLabel.visibility = View.GONE
        }
        // Runs on every keystroke in any of the three fields, so the mismatch error tracks both
        // the new and the confirm text.
        updateRepeatPasswordError(new.toString(), confirm.toString())

        val isNewPasswordValid = new.toString().isValidPassword()

        // The current password is only checked for minimum length, while the new one must pass the
        // full isValidPassword check.
        binding.confirmBtn.isEnabled = isEqual && current.toString().getHasLength() && isNewPasswordValid
    }

    private fun observeViewModel() {
        val progressView = binding.loadingLayout.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)
        // Observing with viewLifecycleOwner stops loading updates once the view is destroyed.
        viewModel.connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(it, progressView) }

        // Every emission opens the success dialog, whatever value it carries.
        viewModel.authEvents.collectWhenStarted(viewLifecycleOwner) { showSuccessDialog() }
        viewModel.passErrors.collectWhenStarted(viewLifecycleOwner) { showErrors(it) }
    }

    private fun showErrors(errorModel: NewPassError) {
        // Each error emission is logged as a failed password change before any message is shown.
        mainActivity?.let { 
            AnalyticsEvents.logPasswordChange(it, false)
        }
        // A null message in the error model clears that field's error through setFieldError.
        binding.passwordLayout.setFieldError(errorModel.password)
        binding.repeatPassLayout.setFieldError(errorModel.passwordNewConfirmation)
        
        // New-password errors go to a dialog rather than a field; when mainActivity is null, the
        // return skips only this dialog, after the field errors are already set.
        if(errorModel.passwordNew != null) (mainActivity ?: return).showSimpleDialog(
            message =  errorModel.passwordNew.toString(), positiveButton = ClickableItem(getString(R.string.ok))
        )
    }

    private fun clearErrors() {
        // Only the current and confirm fields are cleared, because new-password errors are shown
        // in a dialog and never on a field.
        binding.passwordLayout.setFieldError(null)
        binding.repeatPassLayout.setFieldError(null)
    }
}
