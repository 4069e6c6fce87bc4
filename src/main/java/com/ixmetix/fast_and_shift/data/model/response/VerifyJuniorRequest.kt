/*
 * Carries a junior's identity and document details both as a Moshi JSON body with snake_case keys
 * and as an Android Parcelable. The parcel form writes the fields in declaration order, with a
 * presence flag before juniorId, and the Parcel constructor must read them back in exactly that
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyJuniorRequest(
    @Json(name = "junior_id")      val juniorId: Int?,
    @Json(name = "birth_date")     val birthDate: String?,
    @Json(name = "first_name")     val firstName: String?,
    @Json(name = "last_name")      val lastName: String?,
    @Json(name = "patronymic")     val patronymic: String?,
    @Json(name = "member_type")    val memberType: String?,
    @Json(name = "gender")        val gender: String?,
    @Json(name = "doc_number") val docNumber: String? = null,
    @Json(name = "doc_image") val docImage: String? = null
) : Parcelable {
    /**
     * Reads an optional int and then eight strings, matching writeToParcel step for step; any
     * reordering on one side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a missing juniorId; otherwise the value follows.
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    /**
     * For example, juniorId 7 writes 1 then 7, while a null juniorId writes only 0, so the reader
     * knows whether a second int follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (juniorId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(juniorId)
        }
        parcel.writeString(birthDate)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(patronymic)
        parcel.writeString(memberType)
        parcel.writeString(gender)
        // The defaulted fields are written even when null, so a parcel always holds eight strings
        // after the id.
        parcel.writeString(docNumber)
        parcel.writeString(docImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this object to rebuild instances from a parcel; newArray only allocates an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<VerifyJuniorRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyJuniorRequest {
            return VerifyJuniorRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyJuniorRequest?> {
            return arrayOfNulls(size)
        }
    }
}
