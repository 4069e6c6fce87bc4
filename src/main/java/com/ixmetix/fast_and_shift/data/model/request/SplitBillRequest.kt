package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @see:
 *  {
"transaction_id": "string",
"total_amount": 0,
"beneficiary_group_id": 0,
"attachment": "string",
"notes": "string",
"sponsors": [
{
"username": "string",
"amount": 0
}
]
}
 * */
@JsonClass(generateAdapter = true)
data class SplitBillRequest(
    @Json(name = "transaction_id")
    val transactionId: String?,

    @Json(name = "total_amount")
    val totalAmount: Double?,

    @Json(name = "beneficiary_group_id")
    val beneficiaryGroupId: Long?,

    val attachment: String?,

    val notes: String?,

    val sponsors: List<SplitBillSponsor>?,
)
