/*
 * Holds a merchant's id, name and address, and flattens them to and from an Android Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class Merchant(
    val id: Int?,
    val name: String?,
    val address: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A leading 0/1 flag marks whether the id is present
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(name)
        writeString(address)
    }

    companion object CREATOR : Parcelable.Creator<Merchant> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Fields are read in the order writeToParcel wrote them. A flag of 0 means no id
            // follows, so a null id takes one int and a present id takes two.
            Merchant(
                id = if (readInt() == 0) null else readInt(),
                name = readString(),
                address = readString()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Merchant?>(size)
    }
}
