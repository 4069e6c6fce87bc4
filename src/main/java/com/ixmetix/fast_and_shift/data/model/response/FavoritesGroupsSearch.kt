/*
 * Carries a group search result through Android Parcels. writeToParcel writes name, id and logo as
 * strings and isFavorite as an int, and Creator reads them back in the same order, so the two
 * sequences must change together.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

data class FavoritesGroupsSearch(
    val name: String?,
    val id: String?,
    val logo: String?,
    val isFavorite: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(logo)
        // Encoded as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    class Creator : Parcelable.Creator<FavoritesGroupsSearch> {
        override fun createFromParcel(parcel: Parcel) =
            FavoritesGroupsSearch(
                name = parcel.readString(),
                id = parcel.readString(),
                logo = parcel.readString(),
                isFavorite = parcel.readInt() != 0,
            )

        override fun newArray(size: Int) = arrayOfNulls<FavoritesGroupsSearch>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoritesGroupsSearch> = Creator()
    }
}
