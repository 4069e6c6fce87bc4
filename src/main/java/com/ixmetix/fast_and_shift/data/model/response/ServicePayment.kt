/*
 * Describes a record with a key, type, label, changeable value, maximum length, and required and
 * editable flags. It is read from JSON by Moshi's generated adapter and passed between Android
 * components as a Parcel. The four strings come first, then each nullable number or flag as a
 * presence int followed by its value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, JSON that has no editable key keeps the default true, while an
 * explicit null gives null.
 */
@JsonClass(generateAdapter = true)
data class ServicePayment(
    val key: String?,
    val type: String?,
    val label: String?,
    var value: String?,
    @Json(name = "max_length")
    val maxLength: Int?,
    val required: Boolean?,
    val editable: Boolean? = true
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(type)
        parcel.writeString(label)
        // value is a var, so the parcel carries whatever it holds when written.
        parcel.writeString(value)
        // Each nullable field: null marker, then the value
        if (maxLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxLength)
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required) 1 else 0)
        }
        if (editable == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (editable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicePayment> {
        override fun createFromParcel(parcel: Parcel): ServicePayment {
            // The flags decode the same way: maxLength 20 reads 1 then 20, required false reads 1
            // then 0, and a leading 0 gives null. The editable test just swaps the branches.
            return ServicePayment(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<ServicePayment?> {
            return arrayOfNulls(size)
        }
    }
}
