/*
 * Holds the loan terms that come back when a loan is created: the amount and month ranges with
 * their steps, an order number, an amount and a percent. Moshi fills it from snake_case JSON keys,
 * and Android passes it between components as a Parcelable. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR is how Android rebuilds
 * instances from a parcel.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi looks for a class named EvocaLoanCreateResponseJsonAdapter to serialize this type, so that
 * adapter must keep its name and package.
 */
@JsonClass(generateAdapter = true)
data class EvocaLoanCreateResponse(
    @Json(name = "min_amount") val minAmount: Double?,
    @Json(name = "max_amount") val maxAmount: Double?,
    @Json(name = "amount_step") val amountStep: Double?,
    @Json(name = "min_month") val minMonth: Int?,
    @Json(name = "max_month") val maxMonth: Int?,
    @Json(name = "month_step") val monthStep: Int?,
    @Json(name = "order_number") val orderNumber: String?,
    val amount: Double?,
    val percent: Double?
) : Parcelable {

    // Each nullable number is stored as a presence flag (0 or 1) followed by the value when present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * Field order here must match the parcel constructor one for one, because a reordered field or
     * a dropped flag shifts every later read. For example, a null minAmount writes only 0, while
     * 2.5 writes 1 and then 2.5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minAmount)
        }
        if (maxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxAmount)
        }
        if (amountStep == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amountStep)
        }
        if (minMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minMonth)
        }
        if (maxMonth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxMonth)
        }
        if (monthStep == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(monthStep)
        }
        // No presence flag is written here because writeString records null itself, and readString
        // in the constructor gives that null back.
        dest.writeString(orderNumber)
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        if (percent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(percent)
        }
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<EvocaLoanCreateResponse> {
        override fun createFromParcel(parcel: Parcel): EvocaLoanCreateResponse = EvocaLoanCreateResponse(parcel)
        override fun newArray(size: Int): Array<EvocaLoanCreateResponse?> = arrayOfNulls(size)
    }
}
