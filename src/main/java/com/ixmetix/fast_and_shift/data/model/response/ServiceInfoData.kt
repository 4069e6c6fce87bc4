/*
 * Holds a nullable logo and title, and writes them to a Parcel as two strings. The creator reads
 * them back in the same order, logo first.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class ServiceInfoData(val logo: String?, val title: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceInfoData> {
        override fun createFromParcel(parcel: Parcel): ServiceInfoData {
            // Kotlin evaluates arguments left to right, so the first readString fills logo.
            return ServiceInfoData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ServiceInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
