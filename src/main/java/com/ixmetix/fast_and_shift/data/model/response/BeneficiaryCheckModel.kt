/*
 * Holds whether a party is a beneficiary, plus a type string. The flag is read from JSON under
 * "is_beneficiary" and the class is passed between components as a Parcelable. The nullable flag
 * is stored in the Parcel as two ints so that null, true and false stay distinct.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BeneficiaryCheckModel(
  @field:Json(name = "is_beneficiary")
  var isBeneficiary: Boolean?,

  val type: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      // A present value is written as a 1 marker followed by the flag itself.
      writeInt(when (isBeneficiary) {null -> 0; else -> { writeInt(1); if (isBeneficiary!!) 1 else 0 }})
      writeString(type)
    }
  }

  companion object CREATOR : Parcelable.Creator<BeneficiaryCheckModel> {
    override fun createFromParcel(parcel: Parcel): BeneficiaryCheckModel {
      // Traced against the write side: null reads back from a single 0, true from 1,1 and false
      // from 1,0; the type string is read after the flag ints.
      return BeneficiaryCheckModel(parcel.run { if (readInt() == 0) null else readInt() != 0 }, parcel.readString())
    }

    override fun newArray(size: Int): Array<BeneficiaryCheckModel?> {
      return arrayOfNulls(size)
    }
  }
}
