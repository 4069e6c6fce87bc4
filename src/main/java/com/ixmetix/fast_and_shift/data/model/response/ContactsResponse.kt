/*
 * Carries a contact's phone, phone value, address and email, read from JSON through Moshi and
 * passed between Android components as a Parcelable. The Parcel constructor reads fields in the
 * same order writeToParcel writes them: phone, phoneValue, an int flag with the nested Address,
 * then email. If one side changes without the other, every later field is read from the wrong
 * position.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ContactsResponse(
    val phone: String?,
    @Json(name = "phone_value") val phoneValue: String?,
    val address: Address?,
    val email: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A leading int flag marks whether an address follows
        if (parcel.readInt() == 0) null else parcelableCreator<Address>().createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(phoneValue)
        // Writes 0 for a missing address and 1 before an inline Address, matching the check in the
        // Parcel constructor.
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            address.writeToParcel(parcel, flags)
        }
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through the static field named CREATOR, which this
     * named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<ContactsResponse> {
        override fun createFromParcel(parcel: Parcel): ContactsResponse {
            return ContactsResponse(parcel)
        }

        override fun newArray(size: Int): Array<ContactsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
