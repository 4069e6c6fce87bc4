/*
 * Holds the redirect URL from a create-customer response. It exposes the URL through FillBalance's
 * redirectUrl() and sends it through a Parcel as a single string.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateCustomerResponse(
    @Json(name = "redirect_url") var redirectUrl: String?
) : Parcelable, FillBalance {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Kotlin names the property getter getRedirectUrl, so this function does not clash with it.
     */
    override fun redirectUrl(): String? {
        return redirectUrl
    }

    companion object CREATOR : Parcelable.Creator<CreateCustomerResponse> {
        override fun createFromParcel(parcel: Parcel): CreateCustomerResponse {
            return CreateCustomerResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateCustomerResponse?> {
            return arrayOfNulls(size)
        }
    }
}
