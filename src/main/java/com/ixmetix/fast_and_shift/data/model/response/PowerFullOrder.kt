/*
 * Holds one order record whose every property is nullable, so a missing or null JSON key leaves
 * that property null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PowerFullOrder(
    val id: Int?,
    @Json(name = "rent_id") val rentId: Int?,
    @Json(name = "cabinet_id") val cabinetId: String?,
    @Json(name = "address_details") val addressDetails: AddressDetails?,
    val amount: Double?,
    @Json(name = "completed_at") val completedAt: String?,
    @Json(name = "membership_end_date") val membershipEndDate: String?,
    @Json(name = "related_order_id") val relatedOrderId: String?,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "powerbank_id") val powerbankId: String?,
    @Json(name = "payment_method") val paymentMethod: String?,
    val status: String?
) : Parcelable
