/*
 * Runs the email one-time-code screen. It reads a parcelable verification type and a token from
 * the fragment arguments, hands the type to the view model as its Koin parameter, and sends the
 * token with every resend and verify call. Once the view exists it collects three view-model
 * flows. A successful verify response logs analytics and shows an info dialog whose callback posts
 * an empty fragment result and navigates to the main destination. A resend response replaces the
 * stored token, and each error logs a failed verification and shows an error dialog.
 */
package com.ixmetix.fast_and_shift.presentation.screen.verification

import app.core.showErrorDialog
import app.core.showInfoDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ixmetix.fast_and_shift.AnalyticsEvents
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentVerificationBinding
import app.lifecycle.flows.collectLatestWhenStarted
import app.lifecycle.flows.collectWhenStarted
import app.base.LoadState
import app.constants.VerificationType
import app.navigation.bottom.navigateToDestination
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import verification.EmailVerificationViewModel

class EmailVerificationFragment :
    OtpVerificationFragment<EmailVerificationViewModel, FragmentVerificationBinding>() {

    /**
     * Written on every resend response; a response with no token, or a null response, sets this
     * back to null so the argument token is used again.
     */
    private var verificationToken: String? = null

    /**
     * Koin builds the view model with the parcelable read from the arguments, which is null when
     * the fragment has no arguments.
     */
    override val viewModel: EmailVerificationViewModel by viewModel { getVerificationTypeArgument() }

    private fun getVerificationTypeArgument() = parametersOf(
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, "verification_type", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("verification_type")
            }
        }
    )

    /**
     * Throws IllegalStateException when the view model holds no value, which ends whichever
     * collector reads it.
     */
    private val email: String
        get() = viewModel.verificationType.value
            ?: error("Cannot open this page without email")

    // A token from the latest resend response takes precedence over the one passed in the arguments.
    private val token: String
        get() = verificationToken
            ?: arguments?.getString("token")
            ?: error("Cannot open this page without token")

    /**
     * Both calls read the token getter, so they throw if neither a resend token nor an argument
     * token exists.
     */
    override fun requestResendOtp() {
        viewModel.resendOtp(token)
    }

    override fun onCodeCompleted(code: String) {
        viewModel.verifyCode(token, code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Runs only while resumed, and a newer response cancels handling of an older one; null
            // responses are skipped.
            verifyResponse.collectLatestWhenStarted(viewLifecycleOwner, Lifecycle.State.RESUMED) { response ->
                response ?: return@collectLatestWhenStarted
                // With no main activity the response is dropped, and the loading view is not
                // cleared either.
                mainActivity?.let { activity ->
                    handleLoadingState(LoadState.Complete, binding.loadingLayout.loadingView)
                    AnalyticsEvents.logEmailVerified(activity, email, true)
                    activity.showInfoDialog(description = response.message.orEmpty()) {
                        // Posted only when the dialog callback runs, just before navigating away.
                        setFragmentResult("verify code completed request code", bundleOf())
                        activity.navigateToDestination(ResourceIds.MAIN_DESTINATION)
                    }
                }
            }

            resendResponse.collectWhenStarted(viewLifecycleOwner) {
                verificationToken = it?.verificationToken
            }

            updateErrors.collectWhenStarted(viewLifecycleOwner) {
                // Each emitted error logs a failed verification before the dialog opens; an error
                // with no code passes an empty string.
                mainActivity?.let { activity -> AnalyticsEvents.logEmailVerified(activity, email, false) }
                mainActivity?.showErrorDialog(it, it.code.orEmpty())
            }
        }
    }

    override fun getScreenName() = "email_verification"

    companion object {
        /**
         * Does nothing when fm is null. The bundle keys match the ones the fragment reads back,
         * and a null token makes the first resend or verify throw.
         */
        fun showEmailVerification(fm: FragmentActivity?, token: String?, email: String, skipForegroundAfterBack: Boolean) {
            fm?.navigateToDestination(
                ResourceIds.EMAIL_VERIFICATION_DESTINATION,
                bundleOf(
                    "verification_type" to VerificationType.Email(email),
                    "token" to token,
                    "skip_foreground_after_back" to skipForegroundAfterBack
                )
            )
        }
    }
}
