/*
 * Request model for a refill between accounts. It is serialized to JSON through its Moshi names
 * and passed between Android components as a Parcelable. writeToParcel and createFromParcel must
 * keep exactly the same field order and encodings, because a Parcel is read back by position.
 */
package com.ixmetix.fast_and_shift.data.model.request

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefillBetweenAccountsRequest(
    @Json(name = "refill_type")
    val refillType: String,

    @Json(name = "card_id")
    val cardId: String?,

    @Json(name = "card_number")
    var cardNumber: String? = "",


    @Json(name = "account_guid")
    val accountGuid: String?,

    @Json(name = "amount")
    val amount: Double?,

    @Json(name = "payment_method")
    val paymentMethod: String?,

    @Json(name = "payment_method_id")
    val paymentMethodId: String?,

    @Json(name = "payment_confirmed")
    val paymentConfirmed: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(refillType)
        parcel.writeString(cardId)
        parcel.writeString(cardNumber) // Записываем cardNumber
        parcel.writeString(accountGuid)
        // Nullable amount is stored as an int flag, followed by the double only when present: 0
        // means null and 1 means a value follows.
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentMethodId)
        // Boolean is written as 1 or 0 and read back with any nonzero value meaning true.
        parcel.writeInt(if (paymentConfirmed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RefillBetweenAccountsRequest> {
        override fun createFromParcel(parcel: Parcel): RefillBetweenAccountsRequest {
            // refillType is non-null when written, so the !! holds for parcels made by
            // writeToParcel. The amount flag decides whether a double is read next.
            return RefillBetweenAccountsRequest(
                refillType = parcel.readString()!!,
                cardId = parcel.readString(),
                cardNumber = parcel.readString(), // Читаем cardNumber
                accountGuid = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                paymentMethod = parcel.readString(),
                paymentMethodId = parcel.readString(),
                paymentConfirmed = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RefillBetweenAccountsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
