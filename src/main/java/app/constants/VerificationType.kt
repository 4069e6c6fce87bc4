/*
 * Parcelable kinds of verification. Each subtype passes its phone or email up as value.
 */
package app.constants

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class VerificationType(val value: String?) : Parcelable {
    @Parcelize
    data class Phone(val phone: String?) : VerificationType(phone)

    @Parcelize
    data class Email(val email: String?) : VerificationType(email)

    @Parcelize
    data class EvocaLoan(val phone: String?) : VerificationType(phone)
}
