/*
 * Holds an alias, a key, a value and an optional selected flag, and parcels them as three strings
 * followed by a tri-state encoding of selected. The creator reads the same sequence back into a
 * new instance.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class ServiceMain(val alias: String?, val key: String?, val value: String?,
    val selected: Boolean? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(key)
        parcel.writeString(value)
        // Null marker, then the flag as 1/0
        if (selected == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceMain> {
        override fun createFromParcel(parcel: Parcel): ServiceMain {
            // For selected, null is read from a single 0, true from 1 then 1, and false from 1
            // then 0. The second int is only read when the first is nonzero.
            return ServiceMain(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ServiceMain?> {
            return arrayOfNulls(size)
        }
    }
}
