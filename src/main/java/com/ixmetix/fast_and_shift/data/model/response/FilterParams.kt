/*
 * Carries a token and a period string between Android components through a Parcel; unlike its
 * neighbouring classes, it has no Moshi annotations. writeToParcel and createFromParcel rely on
 * the same field order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class FilterParams(
    val token: String?,
    val period: String?
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Either string may be null, and writeString/readString carry null through as null.
        parcel.writeString(token)
        parcel.writeString(period)
    }

    companion object CREATOR : Parcelable.Creator<FilterParams> {
        override fun createFromParcel(parcel: Parcel): FilterParams {
            return FilterParams(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FilterParams?> {
            return arrayOfNulls(size)
        }
    }
}
