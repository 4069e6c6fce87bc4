/*
 * Holds a redirect URL and a message decoded from JSON by Moshi, and exposes both through
 * FillBalance so callers can read them without knowing the concrete type. It also moves between
 * Android components as a Parcelable, where writeToParcel and CREATOR must handle the fields in
 * the same order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FillAccountResponse(
    @Json(name = "redirect_url") var redirectUrl: String?,
    val message: String?,
) : Parcelable,
    FillBalance {
    override fun message(): String? = message

    override fun redirectUrl(): String? = redirectUrl

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so reordering either side would swap redirectUrl and message.
        parcel.writeString(redirectUrl)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<FillAccountResponse> {
        override fun createFromParcel(parcel: Parcel): FillAccountResponse {
            return FillAccountResponse(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FillAccountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
