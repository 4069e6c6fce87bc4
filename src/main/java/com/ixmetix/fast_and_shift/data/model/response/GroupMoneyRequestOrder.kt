/*
 * Holds one group money request read from JSON, and can be passed between Android components as a
 * Parcelable. Every property is nullable, so any key may be absent or null without failing
 * parsing.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GroupMoneyRequestOrder(
    @Json(name = "beneficiary_id") val beneficiaryId: Int?,
    @Json(name = "sponsor_id") val sponsorId: Int?,
    @Json(name = "amount_requested") val amountRequested: Int?,
    @Json(name = "amount_approved") val amountApproved: Double?,
    @Json(name = "approved_at") val approvedAt: String?,
    @Json(name = "payment_group_id") val paymentGroupId: Int?,
    @Json(name = "beneficiary_group_id") val beneficiaryGroupId: Int?,
    @Json(name = "display_name") val displayName: String?,
    val id: Int?,
    val notes: String?,
    val status: String?,
    val username: String?,
    val attachment: String?,
) : Parcelable
