/*
 * Lets the user change their email. The field is prefilled from the shared profile state, and the
 * continue button is enabled only while the typed text differs from the stored email. Submitting
 * sends an UpdateProfile request through this screen's view model. When a non-null profile
 * response arrives, an empty field leads to a confirmation dialog that posts a fragment result and
 * closes the host, while a non-empty field opens email verification with the response's token.
 * Errors are shown on the email layout, logged to analytics, and forwarded to walletEvents when
 * they carry a code.
 */
package com.ixmetix.fast_and_shift.presentation.screen.settings.change_email

import app.core.showConfirmDialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.base.BaseVmFragment
import com.ixmetix.fast_and_shift.AnalyticsEvents as Analytics
import com.ixmetix.fast_and_shift.R
import com.ixmetix.fast_and_shift.data.model.request.UpdateProfile
import com.ixmetix.fast_and_shift.databinding.FragmentChangeEmailBinding
import com.ixmetix.fast_and_shift.presentation.screen.verification.EmailVerificationFragment
import app.lifecycle.flows.collectWhenStarted
import app.lifecycle.flows.getFragmentString as getStringRes
import app.lifecycle.flows.hideKeyboard
import app.lifecycle.flows.setOnSafeClickListener as onClick
import app.lifecycle.flows.onTextChangedDebounced
import app.lifecycle.flows.setHintText as setLabel
import app.lifecycle.flows.showKeyboard
import kotlinx.coroutines.launch
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.ProfileViewModel

class ChangeEmailFragment : BaseVmFragment<ProfileViewModel, FragmentChangeEmailBinding>() {

    val showsNavigation = true
    override val viewModel: ProfileViewModel by viewModel()

    companion object {
        // A null activity makes this a no-op, so no navigation happens.
        fun open(activity: FragmentActivity?, arguments: Bundle) {
            activity?.navigateToDestination(R.id.changeEmail, arguments)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are requested on every resume, not only on first creation, so
        // returning to the screen reopens input.
        binding.emailEditText.requestFocus()
        mainActivity?.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        bindCurrentEmail()
        setupListeners()
        observeViewModel()
    }

    private fun bindCurrentEmail() {
        // A missing profile or a null email leaves the field empty.
        val currentEmail = profileViewModel.profileState.value?.email
        binding.emailEditText.setText(currentEmail)
        binding.emailLayout.setLabel(getString(R.string.emailLabel))
    }

    private fun setupListeners() {
        binding.appBar.setOnBackClickListener {
            finishHost()
        }
        binding.emailEditText.onTextChangedDebounced {
            updateSubmitButton()
        }

        binding.continueButton.onClick {
            submitEmailChange()
        }
    }

    private fun submitEmailChange() {
        mainActivity?.hideKeyboard()
        val email = binding.emailEditText.text.toString()
        val currentEmail = profileViewModel.profileState.value?.email.orEmpty()
        if (currentEmail != email) {
            val profile = UpdateProfile(email = email)
            viewModel.updateProfile(profile)
        }
    }

    private fun observeViewModel() {
        profileViewModel.observeLoading(viewModel.connectionStatus)

        viewModel.connectionStatus
            .observe(viewLifecycleOwner) { loadState ->
                handleLoadingState(loadState, binding.loading.loadingView)
            }

        viewModel.profileFlow.collectWhenStarted(viewLifecycleOwner) { profileResponse ->
            if (profileResponse == null) return@collectWhenStarted
            val rawEmail = binding.emailEditText.text
            val email = rawEmail?.toString().orEmpty()

            // The field is read when the response arrives. If it is empty, verification is
            // skipped, and once the user confirms, the caller receives an empty bundle under
            // "change_email_success".
            if (email.isEmpty()) {
                mainActivity?.showConfirmDialog(message = getStringRes(R.string.confirmMessage)) {
                    setFragmentResult("change_email_success", bundleOf())
                    finishHost()
                }
            } else {
                EmailVerificationFragment.showEmailVerification(
                    mainActivity,
                    profileResponse.verificationToken,
                    binding.emailEditText.text.toString(),
                    false,
                )
            }
        }

        viewModel.errors.collectWhenStarted(viewLifecycleOwner) { error ->
            binding.emailLayout.error = error.email

            val email = binding.emailEditText.text.toString()
            // Every error is logged as an unverified email, using the address currently typed.
            mainActivity?.let { Analytics.logEmailVerified(it, email, false) }

            // emit suspends, so it runs in a coroutine bound to the view lifecycle; errors without
            // a code emit nothing.
            viewLifecycleOwner.lifecycleScope.launch {
                error.code?.also {
                    profileViewModel.walletEvents.emit(it)
                }
            }
        }
    }

    private fun updateSubmitButton() {
        binding.emailLayout.error = ""

        val email = binding.emailEditText.text.toString()
        val currentEmail = profileViewModel.profileState.value?.email.orEmpty()
        binding.continueButton.isEnabled = currentEmail != email
    }

    override fun getScreenName(): String {
        // The name depends only on whether a stored email is non-null, not on the typed text; a
        // stored "" still counts as edit.
        val currentEmail = profileViewModel.profileState.value?.email
        val hasEmail = currentEmail != null
        return if (hasEmail) {
            "personal_data_edit_email"
        } else {
            "personal_data_add_email"
        }
    }
}
