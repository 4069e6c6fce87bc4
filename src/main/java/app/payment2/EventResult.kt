package app.payment2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a payment page reported along with its result: the bank and card type of an attached card,
 * or the error code of a failure. Travels under "key event result" to the screen that opened it.
 */
@Parcelize
data class EventResult(
    val bankName: String? = null,
    val cardType: String? = null,
    val errorCode: String? = null
) : Parcelable
