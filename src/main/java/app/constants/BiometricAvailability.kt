/*
 * Reports whether the device can authenticate with biometrics, choosing the BiometricManager query
 * by API level.
 */
package app.constants

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager

object BiometricAvailability {

    private fun Context.queryAuthenticators(): Int = BiometricManager.from(this).run {
        canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
    }

    fun getAuthenticationStatus(context: Context): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            /**
             * From Q up, only BIOMETRIC_STRONG is asked about. Older versions use the
             * parameterless overload.
             */
            context.queryAuthenticators()
        else
            BiometricManager.from(context).canAuthenticate()

    /**
     * Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing enrolled, gives
     * false.
     */
    fun isAvailable(context: Context): Boolean =
        getAuthenticationStatus(context) == BiometricManager.BIOMETRIC_SUCCESS
}
