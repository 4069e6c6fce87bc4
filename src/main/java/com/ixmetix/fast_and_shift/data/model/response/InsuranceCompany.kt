/*
 * Describes one insurance offer with price, id, name and icon strings plus a selected flag. It is
 * filled from JSON and passed between Android components in a Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsuranceCompany(
    val price: String?,
    @Json(name = "insurance_id")
    val insuranceId: String?,
    val name: String?,
    val icon: String?,
    val selected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(price)
        writeString(insuranceId)
        writeString(name)
        writeString(icon)
        // The flag travels as the int 1 or 0, and createFromParcel maps any non-zero int back to
        // true.
        writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InsuranceCompany> = Creator()
    }

    class Creator : Parcelable.Creator<InsuranceCompany> {
        /**
         * Reads in exactly the order writeToParcel writes: four strings, then the int flag.
         */
        override fun createFromParcel(parcel: Parcel): InsuranceCompany = with(parcel) {
            InsuranceCompany(
                readString(),
                readString(),
                readString(),
                readString(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InsuranceCompany?> {
            return arrayOfNulls(size)
        }
    }
}
