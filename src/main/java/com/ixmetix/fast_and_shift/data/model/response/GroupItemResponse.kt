/*
 * Holds a group's id, name and service list, read from JSON by Moshi and passed between Android
 * components as a Parcelable. writeToParcel writes id, then name, then the providers list. The
 * Parcel constructor reads them back in that order, using readProviders for the list. Each
 * GroupService in the list writes itself into the same parcel through its own writeToParcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class GroupItemResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "providers") var providers: List<GroupService>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        readProviders(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // providers is a var, so it is copied to a local first. That lets the null check
        // smart-cast it and makes sure the same list is both counted and written.
        val providers = this.providers
        if (providers == null) {
            parcel.writeInt(0)
            // Returning early is only safe because providers is the last field written.
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(providers.size)
        for (service in providers) {
            // Each service writes directly into this parcel, so GroupService's own layout must
            // match what its creator reads back in readProviders.
            service.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupItemResponse> = object : Parcelable.Creator<GroupItemResponse> {
            override fun createFromParcel(parcel: Parcel): GroupItemResponse {
                return GroupItemResponse(parcel)
            }

            override fun newArray(size: Int): Array<GroupItemResponse?> {
                return arrayOfNulls(size)
            }
        }

        // Presence flag, then count, then each service written in place
        private fun readProviders(parcel: Parcel): List<GroupService>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<GroupService>(size)
            for (i in 0 until size) {
                // Each createFromParcel call reads one service from the parcel's current position,
                // so the services come back in the order they were written.
                list.add(parcelableCreator<GroupService>().createFromParcel(parcel))
            }
            return list
        }
    }
}
