/*
 * Holds four identity fields that can be decoded from a JSON string through the shared JsonHelper
 * Moshi instance, or passed between Android components as a Parcelable. The parcel layout is the
 * fields in declaration order, one int then three strings. CREATOR must read them in that same
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.ixmetix.fast_and_shift.utils.helper.JsonHelper
import com.squareup.moshi.Json as JsonKey

/**
 * tryParse reads the JSON names given by the JsonKey annotations.
 */
data class JuniorIdentifyRequest(
    @JsonKey(name = "junior_id") val juniorId: Int,
    @JsonKey(name = "username") val username: String,
    @JsonKey(name = "ixmetix_id") val ixmetixId: String,
    @JsonKey(name = "type") val type: String,
) : Parcelable {
    companion object {
        /**
         * Any parse failure, including a missing key, returns null instead of throwing.
         */
        fun tryParse(uri: String): JuniorIdentifyRequest? {
            // Catching Exception turns any exception from adapter lookup or parsing into null;
            // Errors still propagate.
            return try {
                JsonHelper.moshi.adapter(JuniorIdentifyRequest::class.java).fromJson(uri)
            } catch (e: Exception) {
                null
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<JuniorIdentifyRequest> {
            override fun createFromParcel(parcel: Parcel): JuniorIdentifyRequest {
                // The !! reads throw if a string slot holds null. writeToParcel writes only
                // non-null strings, since all three properties are non-null.
                return JuniorIdentifyRequest(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<JuniorIdentifyRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(juniorId)
        parcel.writeString(username)
        parcel.writeString(ixmetixId)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
