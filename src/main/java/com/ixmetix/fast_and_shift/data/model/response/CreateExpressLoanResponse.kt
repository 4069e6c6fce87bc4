/*
 * Carries the result of creating an express loan: order number, success message, percent, amount,
 * payable amount, name and terms. Moshi maps the snake_case JSON keys onto these properties. The
 * Parcel constructor reads each field in the same order writeToParcel writes it.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateExpressLoanResponse(
    @Json(name = "order_number") val orderNumber: String?,
    @Json(name = "success_message") val successMessage: String?,
    val percent: Double,
    val amount: Double,
    @Json(name = "payable_amount") val payableAmount: Double,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "last_name") val lastName: String?,
    val terms: List<String>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNumber)
        parcel.writeString(successMessage)
        // The three doubles share one type, so swapping their order here or in the constructor
        // would silently exchange values rather than fail.
        parcel.writeDouble(percent)
        parcel.writeDouble(amount)
        parcel.writeDouble(payableAmount)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeStringList(terms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateExpressLoanResponse> {
        override fun createFromParcel(parcel: Parcel): CreateExpressLoanResponse {
            return CreateExpressLoanResponse(parcel)
        }

        override fun newArray(size: Int): Array<CreateExpressLoanResponse?> {
            return arrayOfNulls(size)
        }
    }
}
