/*
 * Carries four nullable strings between Android components by flattening them into a Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class PointSale(
  val name: String?,
  val address: String?,
  val guid: String?,
  val type: String?,
): Parcelable {
    /**
     * The order written here is the order createFromParcel reads back; changing one without the
     * other scrambles the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(guid)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PointSale> {
        override fun createFromParcel(parcel: Parcel): PointSale = PointSale(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        override fun newArray(size: Int): Array<PointSale?> = arrayOfNulls(size)
    }

}
