/*
 * Models a virtual POS order decoded from snake_case JSON and implements Parcelable by hand so it
 * can be passed between Android components. writeToParcel and Creator.createFromParcel must handle
 * the fields in the same order and format. Strings are written directly, while the nullable amount
 * and allowedPaymentMethods each sit behind an int presence flag.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class VPosOrder(
    @Json(name = "order_guid")
    val orderGuid: String?,
    @Json(name = "amount")
    val amount: Int?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "order_number")
    val orderNumber: String?,
    @Json(name = "merchant_name")
    val merchantName: String?,
    @Json(name = "status")
    val status: String?,
    @Json(name = "allowed_payment_methods")
    val allowedPaymentMethods: AllowedPaymentMethods?
    ): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VPosOrder> = Creator()
    }

    class Creator : Parcelable.Creator<VPosOrder> {
        override fun createFromParcel(parcel: Parcel): VPosOrder {
            return VPosOrder(
                parcel.readString(), // orderGuid
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }, // amount
                parcel.readString(), // description
                parcel.readString(), // orderNumber
                parcel.readString(), // merchantName
                parcel.readString(), // status
                if (parcel.readInt() != 0) {
                    parcelableCreator<AllowedPaymentMethods>().createFromParcel(parcel)
                } else {
                    null
                } // allowedPaymentMethods

            )
        }

        override fun newArray(size: Int): Array<VPosOrder?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Return 0 since there are no file descriptors involved
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderGuid)
        // Writes flag 0 for null, else 1 followed by the value; for example, amount 500 writes 1
        // and then 500.
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
        dest.writeString(description)
        dest.writeString(orderNumber)
        dest.writeString(merchantName)
        dest.writeString(status)
        if (allowedPaymentMethods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the nested object inline with no class name, matching the direct
            // createFromParcel call on the read side.
            allowedPaymentMethods.writeToParcel(dest, flags)
        }
    }
}
