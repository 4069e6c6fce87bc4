/*
 * Holds a label and an optional list of ServiceMain items, and flattens them into an Android
 * Parcel. The order is the label string, an int presence flag, then the list size and each item
 * through ServiceMain's own writer. createFromParcel must read back in exactly this order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class ServiceDetails(val label: String?, val data: List<ServiceMain>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // Null marker, then size and each item
        if (data == null) {
            // Writing 0 with no size lets the reader tell a null list from an empty one, which is
            // written as 1 followed by size 0.
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(data.size)
        for (main in data) {
            main.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceDetails> {
        override fun createFromParcel(parcel: Parcel): ServiceDetails {
            val label = parcel.readString()
            val data: ArrayList<ServiceMain>?
            if (parcel.readInt() == 0) {
                data = null
            } else {
                val size = parcel.readInt()
                data = ArrayList(size)
                repeat(size) {
                    // Each item consumes its own fields from the shared parcel, so items must be
                    // read in the same count and order as written.
                    data.add(ServiceMain.CREATOR.createFromParcel(parcel))
                }
            }
            return ServiceDetails(label, data)
        }

        override fun newArray(size: Int): Array<ServiceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
