package com.ixmetix.fast_and_shift.presentation.screen.verification

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.ixmetix.fast_and_shift.ResourceIds
import com.ixmetix.fast_and_shift.databinding.FragmentVerificationBinding
import app.constants.VerificationType
import navigation.navigate
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import verification.SimpleVerification

class VerificationFragment: OtpVerificationFragment<SimpleVerification, FragmentVerificationBinding>() {
    /**
     * The view model gets the verification type from the arguments as its Koin parameter, null
     * when no arguments exist.
     */
    override val viewModel by viewModel<SimpleVerification> { getVerificationTypeArgument() }

    private fun getVerificationTypeArgument() = parametersOf(
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                // Typed lookup on API 33 and above; older releases fall back to the deprecated
                // untyped call.
                BundleCompat.getParcelable(bundle, "verification_type", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("verification_type")
            }
        }
    )

    override fun getScreenName(): String = "sms_verification"

    companion object {
        fun showForResult(
            activity: AppCompatActivity?,
            requestKey: Array<String>,
            verificationType: VerificationType,
            block: ((String, Bundle) -> Unit)
        ) {
            // Nothing happens when the activity is null; otherwise the block receives results
            // posted under the given request keys.
            activity?.navigate(
                ResourceIds.SMS_VERIFICATION_DESTINATION,
                bundleOf(
                    "verification_type" to verificationType
                ),
                requestKey = requestKey,
                block = block
            )
        }
    }
}
