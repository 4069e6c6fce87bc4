/*
 * Carries an access token taken from the access_token JSON field, and can be written to and
 * restored from an Android Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdenTokenResponse(
   @Json(name = "access_token")
   val accessToken: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(accessToken)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdenTokenResponse> = Creator()
    }

    class Creator : Parcelable.Creator<IdenTokenResponse> {

        override fun createFromParcel(parcel: Parcel): IdenTokenResponse = with(parcel) {
            // Restores the object by reading one string, matching the single writeString in
            // writeToParcel.
            IdenTokenResponse(readString())
        }

        override fun newArray(size: Int): Array<IdenTokenResponse?> = arrayOfNulls(size)
    }
}
