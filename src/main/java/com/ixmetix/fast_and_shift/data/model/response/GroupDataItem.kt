/*
 * Holds one group entry of a response (a list of services, a title, payment text, a selection flag
 * and two amounts) and makes it Parcelable. writeToParcel and createFromParcel must stay in step.
 * Each nullable value is preceded by an int flag, 1 for present and 0 for null. Fields are written
 * and read in constructor order, so changing the order or adding a field on only one side corrupts
 * every read that follows.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDataItem(
    val item: List<ServiceMain?>? = null,
    val title: String? = null,
    val payment: String? = null,
    var isSelected: Boolean = true,
    var fee: Double? = null,
    @Json(name = "to_pay") var toPay: Double?,
    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GroupDataItem> {
        override fun createFromParcel(parcel: Parcel): GroupDataItem {
            return GroupDataItem(
                if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map {
                    if (parcel.readInt() == 0) null else ServiceMain.createFromParcel(parcel) }.toMutableList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GroupDataItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        item?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach {
                it?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
            }
        } ?: dest.writeInt(0)
        dest.writeString(title)
        dest.writeString(payment)
        dest.writeInt(if (isSelected) 1 else 0)
        fee?.let { dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        toPay?.let { dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
    }
}
