/*
 * Builds the pieces of a biometric login. One function creates a fragment-bound BiometricPrompt
 * that reports to the callback on the executor. The other builds the PromptInfo it shows, with
 * authenticators chosen by API level.
 */
package app.constants

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import com.ixmetix.fast_and_shift.R
import java.util.concurrent.Executor

fun Fragment.createBiometricPrompt(
    executor: Executor,
    callback: BiometricPrompt.AuthenticationCallback
): BiometricPrompt {
    return BiometricPrompt(this, executor, callback)
}

fun Context.createPromptInfo(): BiometricPrompt.PromptInfo {
    return BiometricPrompt.PromptInfo.Builder().apply {
        setTitle(getString(R.string.authentication_required_message))
        setDescription(getString(R.string.biometric_prompt_description))
        // This only hints that passive biometrics, such as face, may succeed without an extra
        // confirm tap.
        setConfirmationRequired(false)

        // The check is strictly greater than Q, so Q itself takes the else branch. Here the user
        // may fall back to the device PIN, pattern or password. No negative button is set in this
        // branch, because the builder rejects one combined with DEVICE_CREDENTIAL.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_STRONG or
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
        else {
            // On Q and earlier only strong biometrics are allowed, and the prompt gets a negative
            // button (field_required), which the builder requires without the device credential.
            setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .setNegativeButtonText(getString(R.string.field_required))
        }
    }.build()
}
