/*
 * Holds a friend group decoded from JSON, where the id arrives under "group_id", and lets it
 * travel through an Android Parcel. The parceled form is the id, the name, the user count, and
 * then each Friend written by its own writeToParcel. createFromParcel reads back in exactly that
 * order, so both sides must change together. selected is not written, so a rebuilt group gets the
 * default false.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FriendsGroup(
    @Json(name = "group_id")
    val id: Long,
    val name: String?,
    val users: List<Friend>,
    var selected: Boolean = false
) : SwipeInfoUi(id.toString()), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(users.size)
        users.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<FriendsGroup> {
        override fun createFromParcel(parcel: Parcel): FriendsGroup {
            val id = parcel.readLong()
            val name = parcel.readString()
            // Reads the count first and then builds exactly that many Friends in order, so a count
            // of 0 gives an empty list.
            val list = MutableList<Friend>(parcel.readInt()) { Friend.CREATOR.createFromParcel(parcel) }
            return FriendsGroup(id, name, list)
        }

        override fun newArray(size: Int): Array<FriendsGroup?> {
            return arrayOfNulls(size)
        }
    }
}
