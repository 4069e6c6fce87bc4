/*
 * Holds a bank's id and name and passes them between Android components as a Parcelable. Both
 * strings are written and read in the same order. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class BanksResponse(
  val id: String,
  val name: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(id)
      writeString(name)
    }
  }

  companion object CREATOR : Parcelable.Creator<BanksResponse> {
    override fun createFromParcel(parcel: Parcel): BanksResponse {
      // Reads id first and then name, matching the write order; either !! throws if a null string
      // sits at that position.
      return BanksResponse(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<BanksResponse?> {
      return arrayOfNulls(size)
    }
  }
}
