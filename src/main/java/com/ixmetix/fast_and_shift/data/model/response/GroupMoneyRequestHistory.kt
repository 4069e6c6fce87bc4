/*
 * Holds one group money request entry that Moshi builds from JSON, and lets Android pass it
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, with the same presence flags, or every later field is read out
 * of place. Each order in the list is written inline through its own writeToParcel and rebuilt
 * with the GroupMoneyRequestOrder creator. myRequests is not stored in the parcel, so a rebuilt
 * copy works it out again from fromUser.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class GroupMoneyRequestHistory(
                                    @Json(name = "from_user") val fromUser: String?, //Empty for request money
                                    @Json(name = "transfer_request_id") val transferRequestId: Int?,
                                    @Json(name = "group_name") val groupName: String?,
                                    @Json(name = "splitbill_type") val splitbillType: String?,
                                    @Json(name = "total_requested_amount") val totalRequestedAmount: Double?,
                                    @Json(name = "total_approved_amount") val totalApprovedAmounts: Double?,
                                    val date: String?,
                                    val attachment: String?,
                                    val orders: List<GroupMoneyRequestOrder>?
) : Parcelable {
    /**
     * True when fromUser is null or empty. Because it is declared in the body, it is set at
     * construction, left out of equals and the parcel, and can be overwritten later by the JSON
     * adapter.
     */
    var myRequests: Boolean = fromUser.isNullOrEmpty()

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fromUser)
        // Example: a transferRequestId of 42 writes 1 and then 42, while null writes only 0. The
        // reader must therefore check the flag before it reads a value.
        if (transferRequestId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(transferRequestId)
        }
        dest.writeString(groupName)
        dest.writeString(splitbillType)
        if (totalRequestedAmount == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(totalRequestedAmount)
        }
        if (totalApprovedAmounts == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(totalApprovedAmounts)
        }
        dest.writeString(date)
        dest.writeString(attachment)
        if (orders == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The count goes before the items so the reader can size its list. Two orders write 1,
            // then 2, then both order payloads back to back. An empty list writes 1 and 0 and
            // comes back as an empty list, not as null.
            dest.writeInt(orders.size)
            orders.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means no file descriptors are written into the parcel.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupMoneyRequestHistory> {
        override fun createFromParcel(parcel: Parcel): GroupMoneyRequestHistory {
            val fromUser = parcel.readString()
            val transferRequestId = if (parcel.readInt() == 0) null else parcel.readInt()
            val groupName = parcel.readString()
            val splitbillType = parcel.readString()
            val totalRequestedAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val totalApprovedAmounts = if (parcel.readInt() == 0) null else parcel.readDouble()
            val date = parcel.readString()
            val attachment = parcel.readString()
            var orders: ArrayList<GroupMoneyRequestOrder>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                orders = ArrayList(size)
                for (i in 0 until size) {
                    // Each order must read exactly what its writeToParcel wrote, or the next order
                    // is read from the wrong position.
                    orders.add(parcelableCreator<GroupMoneyRequestOrder>().createFromParcel(parcel))
                }
            }
            return GroupMoneyRequestHistory(
                fromUser,
                transferRequestId,
                groupName,
                splitbillType,
                totalRequestedAmount,
                totalApprovedAmounts,
                date,
                attachment,
                orders
            )
        }

        override fun newArray(size: Int): Array<GroupMoneyRequestHistory?> {
            return arrayOfNulls(size)
        }
    }
}
