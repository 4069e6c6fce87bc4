/*
 * Makes a title number and a pair of strings passable between Android components as a Parcelable,
 * and marks the class for Moshi's generated JSON adapter.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilterData(
    val title: Int,
    val filter: Pair<String, String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        // Pair is serializable, so it is written as one Java-serialized object, and
        // createFromParcel must read the fields back in this same order.
        parcel.writeSerializable(filter)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FilterData {
            return FilterData(
                parcel.readInt(),
                parcel.readSerializable() as Pair<String, String>
            )
        }

        override fun newArray(size: Int): Array<FilterData?> {
            return arrayOfNulls(size)
        }
    }
}
