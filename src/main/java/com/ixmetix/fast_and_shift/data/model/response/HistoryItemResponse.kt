/*
 * Holds one decoded history entry with all properties nullable, mapping the JSON names receipt_id
 * and total_amount to camelCase. Parcelize makes it passable through Android Bundles.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HistoryItemResponse(
    val label: String?,
    val tin: String?,
    @Json(name = "receipt_id")
    val receiptId: String?,
    val details: List<HistoryDetails>?,
    val amount: Double?,
    val commission: Double?,
    @Json(name = "total_amount")
    val totalAmount: Double?,
    val date: String?
) : Parcelable
