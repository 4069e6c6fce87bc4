/*
 * Wraps one optional message so it can pass through an Android Parcel, which carries only that
 * string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class DataMessage(
    val message: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataMessage> = object : Parcelable.Creator<DataMessage> {
            override fun createFromParcel(parcel: Parcel): DataMessage {
                // Reads back the single string that writeToParcel wrote, so the two methods must
                // change together if fields are added.
                return DataMessage(parcel.readString())
            }

            override fun newArray(size: Int): Array<DataMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
