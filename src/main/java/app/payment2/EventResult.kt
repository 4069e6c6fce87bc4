package app.payment2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the web view learnt from a finished page: the bank and card type of an attached card, or
 * the error code of a failure. Travels under "key event result" in the web view's result.
 */
@Parcelize
data class EventResult(
    val bankName: String? = null,
    val cardType: String? = null,
    val errorCode: String? = null,
) : Parcelable
