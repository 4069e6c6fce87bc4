/*
 * Service holds an alias, a label and an optional list of providers, and is made Parcelable by
 * hand. writeToParcel and CREATOR must write and read the fields in the same order, or later
 * fields will be misread.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
    val alias: String?,
    val label: String?,
    val providers: List<Provider>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(label)
        // A lone 0 marks a null providers list. A 1 is followed by the count and then each
        // provider's own parcel data.
        if (providers == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(providers.size)
        providers.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Service> {
        override fun createFromParcel(parcel: Parcel): Service {
            val alias = parcel.readString()
            val label = parcel.readString()
            // This mirrors writeToParcel. For example, a flag of 1 and a count of 2 are followed
            // by two Provider records; a 0 flag yields null.
            val providers = if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                ArrayList<Provider>(count).apply {
                    for (i in 0 until count) {
                        add(Provider.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null
            return Service(alias, label, providers)
        }

        override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
    }
}
