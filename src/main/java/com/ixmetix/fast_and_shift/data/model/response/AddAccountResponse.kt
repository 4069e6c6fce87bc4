/*
 * Carries the redirect URL and message of an add-account response. It exposes them through the
 * FillBalance accessor methods and writes them to a Parcel as two strings.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AddAccountResponse(
    @Json(name = "redirect_url")
    var redirectUrl: String?,
    val message: String?
): Parcelable, FillBalance {
    override fun describeContents(): Int {
        return 0
    }

    override fun message(): String? {
        return message
    }

    override fun redirectUrl(): String? {
        return redirectUrl
    }

    /**
     * The write order here, redirectUrl then message, must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectUrl)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<AddAccountResponse> {
        override fun createFromParcel(parcel: Parcel): AddAccountResponse {
            // Kotlin evaluates arguments left to right, so the first readString fills redirectUrl
            // and the second fills message.
            return AddAccountResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AddAccountResponse?> {
            return arrayOfNulls(size)
        }
    }

}
