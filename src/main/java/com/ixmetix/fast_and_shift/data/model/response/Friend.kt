/*
 * A contact with a phone, an optional name and an active flag. It can be written to JSON and to a
 * Parcel. Only the three constructor fields take part in equals and hashCode and in the Parcel.
 * The body properties amount, selected and hasError are state that is lost when the object goes
 * through a Parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.ixmetix.fast_and_shift.data.model.SwipeInfoUi
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import app.lifecycle.flows.formatPhoneNumber
import app.lifecycle.flows.formatPhoneNumber as formatPhone

@JsonClass(generateAdapter = true)
data class Friend(
    val phone: String,
    val name: String?,
    val active: Boolean,
) : SwipeInfoUi(
    phone,
),
    Parcelable {
    /**
     * amount starts at 0.0, selected at true and hasError at false. These defaults also apply to
     * every Friend rebuilt by Creator.
     */
    @IgnoredOnParcel
    var amount = 0.0

    @IgnoredOnParcel
    var selected = true

    @IgnoredOnParcel
    var hasError: Boolean = false

    @IgnoredOnParcel
    val displayPhone: String
        get() = phone.formatPhoneNumber()

    override fun describeContents(): Int = 0

    /**
     * The write order phone, name, active must match the read order in createFromParcel.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) = with(dest) {
        writeString(phone)
        writeString(name)
        // The Boolean is stored as an Int, with 1 for true and 0 for false. Any nonzero value
        // reads back as true.
        writeInt(if (active) 1 else 0)
    }

    class Creator : Parcelable.Creator<Friend> {
        override fun createFromParcel(parcel: Parcel) =
            with(parcel) {
                Friend(
                    phone = readString()!!,
                    name = readString(),
                    active = readInt() != 0,
                )
            }

        override fun newArray(size: Int) = arrayOfNulls<Friend>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Friend> = Creator()
    }
}
