/*
 * Holds an item id, a provider id and a string-to-string map of search parameters, read from and
 * written to JSON under snake_case names and also passed through an Android Parcel. The parcel
 * format puts a presence flag before each nullable field: 0 means null and 1 means a value
 * follows. For the map, the size comes next and then each key and value pair. createFromParcel
 * reads in exactly the order that writeToParcel writes, so the two methods must change together.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshGroupDetailRequest(
    @Json(name = "item_id")
    val itemId: Int?,
    @Json(name = "provider_id")
    val providerId: Int?,
    @Json(name = "search_params")
    val searchParams: Map<String, String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in the order itemId, providerId, searchParams; createFromParcel depends on
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (itemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemId)
        }
        if (providerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(providerId)
        }
        if (searchParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            val map = searchParams
            // The size comes before the entries so the reader knows how many pairs to read; for
            // example, {"q":"a"} is written as 1, 1, "q", "a".
            dest.writeInt(map.size)
            for ((key, value) in map) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<RefreshGroupDetailRequest> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RefreshGroupDetailRequest {
            // Each flag is read before its value, mirroring writeToParcel; a flag of 0 means no
            // value follows.
            val itemId: Int?
            if (parcel.readInt() == 0) {
                itemId = null
            } else {
                itemId = parcel.readInt()
            }
            val providerId: Int?
            // Entries are read as written; null keys or values are not rejected.
            val searchParams: LinkedHashMap<String?, String?>?
            if (parcel.readInt() == 0) {
                providerId = null
            } else {
                providerId = parcel.readInt()
            }
            if (parcel.readInt() == 0) {
                searchParams = null
            } else {
                val readMapSize = parcel.readInt()
                // Pre-sized from the stored count, and LinkedHashMap keeps the entries in the
                // order they were written.
                searchParams = LinkedHashMap<String?, String?>(readMapSize)
                var mapSize = 0
                while (mapSize != readMapSize) {
                    searchParams.put(parcel.readString(), parcel.readString())
                    mapSize++
                }
            }
            // The cast is unchecked, which is why the suppression sits on this method.
            return RefreshGroupDetailRequest(itemId, providerId, searchParams as Map<String, String>?)
        }

        override fun newArray(size: Int): Array<RefreshGroupDetailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
