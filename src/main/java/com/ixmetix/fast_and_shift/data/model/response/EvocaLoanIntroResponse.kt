/*
 * Holds loan intro data read from JSON (amount and month limits, amount step, rate, currency,
 * terms, an order number and an email) and lets it be passed in an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order. Each nullable number is
 * written as a presence int (0 for null, 1 for present) followed by its value. Strings and the
 * list are written directly, because Parcel accepts null for them. email is the only var, so it is
 * the only field that can change after construction.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvocaLoanIntroResponse(
    @Json(name = "min_amount")
    val minAmount: Double?,
    @Json(name = "max_amount")
    val maxAmount: Double?,
    @Json(name = "min_month")
    val minMonth: Int?,
    @Json(name = "max_month")
    val maxMonth: Int?,
    @Json(name = "order_number")
    val orderNumber: String?,
    @Json(name = "amount_step")
    val amountStep: Double?,
    val currency: String?,
    val percent: Double?,
    var email: String?,
    val terms: List<String>?
): Parcelable {
    /**
     * The order of writes here is the parcel format. For example, a null minAmount and a maxAmount
     * of 5000.0 write int 0, then int 1 and double 5000.0. A new field must go in the same spot in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable numbers are written as a presence flag followed by the value
        if (minAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minAmount)
        }
        if (maxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxAmount)
        }
        if (minMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minMonth)
        }
        if (maxMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxMonth)
        }
        // orderNumber has no presence flag, since writeString takes null and readString gives it
        // back.
        dest.writeString(orderNumber)
        if (amountStep == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amountStep)
        }
        dest.writeString(currency)
        if (percent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(percent)
        }
        dest.writeString(email)
        // A null terms list is written so that createStringArrayList returns null again.
        dest.writeStringList(terms)
    }

    /**
     * No field holds a file descriptor, so there are no special contents to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvocaLoanIntroResponse> {
        /**
         * Kotlin evaluates these arguments in the order they are written, so each flag is read
         * before its value. The order must match writeToParcel, or every later read is shifted.
         */
        override fun createFromParcel(parcel: Parcel): EvocaLoanIntroResponse {
            return EvocaLoanIntroResponse(
                minAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                maxAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                minMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                orderNumber = parcel.readString(),
                amountStep = if (parcel.readInt() == 0) null else parcel.readDouble(),
                currency = parcel.readString(),
                percent = if (parcel.readInt() == 0) null else parcel.readDouble(),
                email = parcel.readString(),
                terms = parcel.createStringArrayList()
            )
        }

        /**
         * Used when an array of this type is unparcelled; the slots start as null.
         */
        override fun newArray(size: Int): Array<EvocaLoanIntroResponse?> {
            return arrayOfNulls(size)
        }
    }
}
