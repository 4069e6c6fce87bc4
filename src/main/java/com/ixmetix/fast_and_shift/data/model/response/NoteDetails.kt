/*
 * Carries nullable notes text through an Android Parcel as its only string value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class NoteDetails(val notes: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(notes)
    }

    companion object CREATOR : Parcelable.Creator<NoteDetails> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // readString returns null where null was written, so absent notes survive the round
            // trip.
            NoteDetails(notes = readString())
        }

        override fun newArray(size: Int) = arrayOfNulls<NoteDetails?>(size)
    }
}
