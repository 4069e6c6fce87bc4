/*
 * Holds a guid and a name, decoded by Moshi and passed between Android components as a Parcelable.
 * Both fields are nullable, and guid can be reassigned after construction.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FindWalletResponse(
    var guid: String?,
    val name: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The order must match createFromParcel, which reads guid and then name by position.
        parcel.writeString(guid)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<FindWalletResponse> {
        override fun createFromParcel(parcel: Parcel): FindWalletResponse {
            return FindWalletResponse(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FindWalletResponse?> {
            return arrayOfNulls(size)
        }
    }
}
