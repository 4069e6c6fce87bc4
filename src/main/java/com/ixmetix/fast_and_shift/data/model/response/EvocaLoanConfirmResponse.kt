/*
 * Carries a loan confirmation that can be read from JSON and passed between Android components as
 * a Parcelable. writeToParcel and createFromParcel must visit the fields in the same order and
 * with the same types, because a Parcel carries no field names.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EvocaLoanConfirmResponse(
    val amount: Double?,
    val month: Int?,
    val percent: Double?,
    val terms: List<String>?,
    @Json(name = "account_number") val accountNumber: String?,
    @Json(name = "order_number") val orderNumber: String?,
    @Json(name = "fact_annual_rate") val factAnnualRate: Double?,
    @Json(name = "preferred_day") val preferredDay: Int?
) : Parcelable {

    // Nullable numbers are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val amount = this.amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        val month = this.month
        if (month == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(month)
        }
        val percent = this.percent
        if (percent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(percent)
        }
        // A null list is written so that createStringArrayList reads it back as null rather than
        // as an empty list.
        dest.writeStringList(terms)
        dest.writeString(accountNumber)
        dest.writeString(orderNumber)
        val factAnnualRate = this.factAnnualRate
        if (factAnnualRate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(factAnnualRate)
        }
        val preferredDay = this.preferredDay
        if (preferredDay == null) {
            dest.writeInt(0)
            // Returning early on null skips the value after the 0 flag, which keeps the layout the
            // same as for the other nullable numbers.
            return
        }
        dest.writeInt(1)
        dest.writeInt(preferredDay)
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvocaLoanConfirmResponse> {
        override fun createFromParcel(parcel: Parcel): EvocaLoanConfirmResponse {
            // Arguments are read in constructor order. For example, amount = null and month = 12
            // are written as 0, 1, 12, so the reader gets flag 0 and leaves amount null, then gets
            // flag 1 and reads month as 12. The last condition is inverted but means the same
            // thing.
            return EvocaLoanConfirmResponse(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Array slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<EvocaLoanConfirmResponse?> {
            return arrayOfNulls(size)
        }
    }
}
