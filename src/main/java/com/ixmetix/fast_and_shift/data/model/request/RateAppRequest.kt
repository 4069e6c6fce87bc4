/*
 * Holds an app rating and an optional review, and implements Parcelable by hand so it can be
 * passed between Android components.
 */
package com.ixmetix.fast_and_shift.data.model.request

import android.os.Parcel
import android.os.Parcelable

data class RateAppRequest(
    val rating: Int,
    val review: String?
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The write order must match createFromParcel's read order, rating before review;
        // otherwise the fields come back wrong.
        dest.writeInt(rating)
        dest.writeString(review)
    }

    class Creator : Parcelable.Creator<RateAppRequest> {
        override fun createFromParcel(parcel: Parcel): RateAppRequest =
            RateAppRequest(
                rating = parcel.readInt(),
                review = parcel.readString()
            )

        override fun newArray(size: Int): Array<RateAppRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RateAppRequest> = Creator()
    }
}
