/*
 * Holds an optional HTML string and lets Android pass it between components through a Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class HtmlMessage(
    val html: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(html)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HtmlMessage> = Creator()
    }

    class Creator : Parcelable.Creator<HtmlMessage> {

        override fun createFromParcel(parcel: Parcel): HtmlMessage = with(parcel) {
            // Reads back the single string that writeToParcel wrote, so the two must stay in step
            // if fields are added.
            HtmlMessage(readString())
        }

        override fun newArray(size: Int): Array<HtmlMessage?> = arrayOfNulls(size)
    }
}
