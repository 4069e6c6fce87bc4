/*
 * Wraps an optional notes string that Moshi can build from JSON and that Android can pass through
 * a Parcel, where it is written and read as one string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDetails(val notes: String?): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletDetails> = object : Parcelable.Creator<WalletDetails> {
            override fun createFromParcel(parcel: Parcel): WalletDetails {
                // Reads back the single string that writeToParcel wrote, so a null notes value
                // comes back as null.
                return WalletDetails(parcel.readString())
            }

            override fun newArray(size: Int): Array<WalletDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(notes)
    }
}
