/*
 * Holds a commission value, its type and a calculated amount, decoded by Moshi and passed between
 * components as a Parcelable. Parcel has no nullable double, so each Double is preceded by a
 * presence flag that createFromParcel checks before reading.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FineCommission(
    val value: Double?,
    val type: String?,
    val calculated: Double?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A flag of 0 marks null and writes nothing after it, while 1 is followed by the double;
        // for example, a null value with type "x" writes 0 and then the string.
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }
        parcel.writeString(type)
        if (calculated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(calculated)
        }
    }

    companion object CREATOR : Parcelable.Creator<FineCommission> {
        /**
         * Arguments are evaluated left to right, so each flag is read just before its own double,
         * matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): FineCommission {
            return FineCommission(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<FineCommission?> {
            return arrayOfNulls(size)
        }
    }
}
