/*
 * Holds one group detail from the server and passes it between Android components as a Parcelable.
 * Moshi fills the constructor from snake_case JSON keys. writeToParcel and the Parcel constructor
 * must handle the six fields in the same order: debt, customerData, debtUpdatedAt, searchParams,
 * checkLogId, debtFailed. CREATOR rebuilds an instance through that constructor, which hands the
 * map to readSearchParams.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class GroupDetail(
    @Json(name = "debt") val debt: Double?,
    @Json(name = "customer_data") val customerData: String?,
    @Json(name = "debt_updated_at") val debtUpdatedAt: String?,
    @Json(name = "search_params") val searchParams: Map<String, String>?,
    @Json(name = "check_log_id") val checkLogId: Int?,
    @Json(name = "debt_failed") val debtFailed: Boolean?
) : Parcelable {
    // Each nullable value is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        readSearchParams(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    /**
     * Any change to the order or framing of these writes must be matched in the Parcel
     * constructor, or every later field is read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (debt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(debt)
        }
        // Strings get no separate flag here because writeString itself can record a null.
        parcel.writeString(customerData)
        parcel.writeString(debtUpdatedAt)
        if (searchParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes ahead of the pairs so readSearchParams knows how many to read. For
            // example, {"a":"1","b":"2"} is written as 1, 2, "a", "1", "b", "2".
            parcel.writeInt(searchParams.size)
            for ((key, value) in searchParams) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        if (checkLogId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(checkLogId)
        }
        if (debtFailed == null) {
            parcel.writeInt(0)
            // Returning early is only safe because debtFailed is the last field written.
            return
        }
        parcel.writeInt(1)
        // The Boolean is stored as 1 or 0, and the constructor turns it back with readInt() != 0.
        parcel.writeInt(if (debtFailed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupDetail> = object : Parcelable.Creator<GroupDetail> {
            override fun createFromParcel(parcel: Parcel): GroupDetail {
                return GroupDetail(parcel)
            }

            override fun newArray(size: Int): Array<GroupDetail?> {
                return arrayOfNulls(size)
            }
        }

        private fun readSearchParams(parcel: Parcel): Map<String, String>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            // LinkedHashMap, sized to the count read, keeps the pairs in the order they were
            // written.
            val map = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            return map as Map<String, String>
        }
    }
}
