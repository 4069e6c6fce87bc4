/*
 * Wraps one nullable message string, read by Moshi through its generated adapter and carried in an
 * Android Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val message: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // writeString and readString both carry null, so a null message survives the round
            // trip.
            Message(message = readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<Message?>(size)
    }
}
