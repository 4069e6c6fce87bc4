/*
 * Carries one discount entry and lets it pass through an Android Parcel. writeToParcel and CREATOR
 * must keep the same field order: fixed, amount, an id presence flag followed by the id, then
 * finalAmount.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Discount(
        val fixed: String?,
        val amount: String?,
        val id: Int?,
        @field:Json(name = "final_amount") val finalAmount: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(fixed)
        writeString(amount)
        // Presence flag precedes the nullable id
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(finalAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount = with(parcel) {
            // The first readInt is the presence flag; only when it is nonzero is a second int read
            // as the id, mirroring writeToParcel.
            Discount(
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString()
            )
        }

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }

}
