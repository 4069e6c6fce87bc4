/*
 * Lets the user enter and confirm a new password, then submits it with a token read from the
 * fragment arguments. Each debounced edit restyles the rule labels, updates the mismatch error and
 * decides whether the submit button is enabled. Pressing the button calls the view model's
 * changePassword. The view model's loading, error and auth-state streams then drive the spinner,
 * the field errors or a success dialog whose OK button calls finishHost. Back presses go to the
 * start destination unless a routed destination is current or the shifts tab is already shown.
 */
package com.ixmetix.fast_and_shift.presentation.screen.newPassword

import app.core.showSimpleDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.exceptions.ChangePassError
import com.ixmetix.fast_and_shift.data.model.response.ForgetPassChangeResponse
import com.ixmetix.fast_and_shift.databinding.FragmentCreateNewPasswordBinding
import app.core.ClickableItem
import app.navigation.bottom.navigateToDestination
import app.navigation.currentDestinationId
import app.navigation.navigateToStart
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.showKeyboard as focusAndShowKeyboard
import app.lifecycle.flows.hasDigit
import app.lifecycle.flows.hasLowercase
import app.lifecycle.flows.hasMinLength
import app.lifecycle.flows.hasSymbol
import app.lifecycle.flows.hasUppercase
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.isValidPassword
import app.lifecycle.flows.setOnSafeClickListener as onSingleClick
import app.lifecycle.flows.onTextChangedDebounced
import app.lifecycle.flows.runOnFragmentDelayed as runDelayed
import app.lifecycle.flows.setHintText as setFieldHint
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.base.LoadState
import app.auth.viewmodel.ChangePassViewModel

class CreateNewPasswordFragment :
    BaseVmFragment<ChangePassViewModel, FragmentCreateNewPasswordBinding>() {

    companion object {
        /**
         * The token is stored under "token_key", the same key submitNewPassword reads back; with a
         * null activity nothing is navigated.
         */
        fun show(fm: FragmentActivity?, token: String?) {
            val args = bundleOf("token_key" to token)
            fm?.navigateToDestination(R.id.container_activity, args)
        }
    }

    override val viewModel: ChangePassViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Focus the password field once the screen has settled
        runDelayed(350L) {
            focusPasswordField()
        }
    }

    private fun setupViews() = binding.run {
        appBar.setOnBackClickListener { goBack() }
        passwordEditText.focusAndShowKeyboard()
        btnCreate.onSingleClick { onCreateClicked() }

        // Both fields recompute the submit state because a match depends on both values, but only
        // the password field restyles the rule labels.
        repeatPassEditText.onTextChangedDebounced { onRepeatPasswordChanged(it) }

        passwordEditText.onTextChangedDebounced { onPasswordChanged(it) }

        passwordLayout.setFieldHint(getString(R.string.password))
        repeatPassLayout.setFieldHint(getString(R.string.confirm_password))

        // With both fields empty the match check fails on the empty password, so the button starts
        // disabled.
        updateSubmitState()  // initial state
    }

    private fun observeViewModel() = with(viewModel) {
        val loading = binding.loadingLayout.loadingView
        profileViewModel.observeLoading(viewModel.connectionStatus)
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed
        // rather than the fragment.
        connectionStatus.observe(viewLifecycleOwner) { handleLoadingState(loading, it) }

        errorEvents.collectWhenStarted(viewLifecycleOwner) {
            onChangePasswordError(it)
        }

        authState.collectWhenStarted(viewLifecycleOwner) {
            onChangePasswordSuccess(it)
        }
    }

    private fun handleLoadingState(loading: FrameLayout, state: LoadState?) {
        // The !! requires connectionStatus never to emit null; a null value throws here.
        handleLoadingState(state!!, loading)
    }

    private fun onChangePasswordError(error: ChangePassError) {
        showErrors(error)
    }

    /**
     * The response body is unused; any emission on authState counts as success and opens the
     * dialog.
     */
    private fun onChangePasswordSuccess(
        ignored: ForgetPassChangeResponse
    ) {
        showSuccessDialog()
    }

    private fun goBack() {
        finishHost()
    }

    private fun onCreateClicked() {
        submitNewPassword()
    }

    private fun onRepeatPasswordChanged(value: String) {
        updateSubmitState()
    }

    private fun onPasswordChanged(value: String) {
        updatePasswordRules(value)
        updateSubmitState()
    }

    private fun focusPasswordField() = binding.run {
        passwordEditText.focusAndShowKeyboard()
    }

    private fun updateSubmitState() = binding.run {
        val pass = passwordEditText.text
        val repeat = repeatPassEditText.text

        // Example: "Abc1!x" in both fields gives matches true, but the button is enabled only if
        // isValidPassword also accepts it; an empty password disables it whatever the repeat field
        // holds.
        val matches = !pass.isNullOrEmpty() && pass.toString() == repeat.toString()
        updateConfirmError(pass.toString(), repeat.toString())

        btnCreate.isEnabled = matches && pass.toString().isValidPassword()
    }

    private fun updateConfirmError(password: String, confirmPassword: String) =
        binding.run {
            val layout = repeatPassLayout

            // Example: password "abc" and confirm "ab" show the error, while an empty confirm
            // clears it; the isErrorEnabled checks skip reassigning the same state on every
            // debounced keystroke.
            if (confirmPassword.isNotEmpty() && password != confirmPassword) {
                if (!layout.isErrorEnabled) {
                    layout.isErrorEnabled = true
                    layout.error = getString(R.string.passwords_should_be_match)
                }
            } else {
                if (layout.isErrorEnabled) {
                    layout.isErrorEnabled = false
                    layout.error = null
                }
            }
        }

    private fun updatePasswordRules(passVal: String) = binding.run {

        // isBlank is passed as the empty flag, so whitespace-only input paints every label neutral
        // even when a rule such as minimum length already holds.
        styleRuleLabel(passwordValidTextMinLength, passVal.hasMinLength(), passVal.isBlank())
        styleRuleLabel(passwordValidTextUppercase, passVal.hasUppercase(), passVal.isBlank())
        styleRuleLabel(passwordValidTextLowercase, passVal.hasLowercase(), passVal.isBlank())
        styleRuleLabel(passwordValidTextNumber, passVal.hasDigit(), passVal.isBlank())
        styleRuleLabel(passwordValidTextSymbol, passVal.hasSymbol(), passVal.isBlank())
    }

    private fun styleRuleLabel(view: AppCompatTextView, isValid: Boolean, isEmpty: Boolean) {
        // The empty case is checked first, so it wins over isValid; only non-blank text is
        // coloured as passing or failing.
        when {
            isEmpty -> {
                view.setTextColor(ContextCompat.getColorStateList(view.context, R.color.color2))
                view.compoundDrawableTintList =
                    ResourcesCompat.getColorStateList(view.resources, R.color.color2, null)
            }

            isValid -> {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.color1))
                view.compoundDrawableTintList =
                    ResourcesCompat.getColorStateList(view.resources, R.color.color1, null)
            }

            else -> {
                view.setTextColor(ContextCompat.getColor(view.context, R.color.color11))
                view.compoundDrawableTintList =
                    ResourcesCompat.getColorStateList(view.resources, R.color.color11, null)
            }
        }
    }

    private fun submitNewPassword() = binding.run {
        // Bundle.getString with a default returns "" for a missing key or a stored null, so a null
        // token from show is still submitted as ""; only missing arguments skip the call.
        val token = arguments?.getString("token_key", "")
        val pass = passwordEditText.text.toString()
        val confirm = repeatPassEditText.text.toString()
        token?.let {
            viewModel.changePassword(it, pass, confirm)
        }
    }

    /**
     * Both layouts are always reassigned; a null error or a field the error does not name sets ""
     * on that layout.
     */
    private fun showErrors(authError: ChangePassError?) = binding.run {
        passwordLayout.error = authError?.password ?: ""
        repeatPassLayout.error = authError?.passwordConfirmation ?: ""
    }

    private fun showSuccessDialog() {
        mainActivity?.let { activity ->
            activity.showSimpleDialog(
                title = getString(R.string.success),
                message = getString(R.string.new_password_saved),
                positiveButton = ClickableItem(
                    text = getString(R.string.ok),
                    onClickListener = ::onSuccessDialogDismissed
                )
            )
        }
    }

    private fun onSuccessDialogDismissed() {
        // The keyboard is hidden before finishHost, while the activity can still be reached.
        mainActivity?.hideKeyboard()
        finishHost()
    }

    fun shouldShowBottomNav(): Boolean = true
    override fun shouldInterceptBack(): Boolean {

        // A non-blank route on the current destination means another screen state owns back handling, so this
        // fragment returns false and does nothing.
        if (!findNavController().currentDestination?.route.isNullOrBlank()) return false

        // Already on the shifts tab: let the system handle back
        if (mainActivity?.currentDestinationId() == R.id.navigation_my_shifts) return false

        // Any other case routes to the start destination and returns true, telling the caller the
        // back press was consumed.
        mainActivity?.navigateToStart()
        return true
    }

    override fun getScreenName(): String {
        // A fixed identifier that does not change with the fragment's state.
        return "create_pass"
    }
}
