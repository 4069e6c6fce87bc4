/*
 * Holds a wallet request result: the requested and approved amounts as strings, plus optional
 * WalletDetails.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestFSWalletResponse(
    @Json(name = "amount_requested")
    val amountRequested: String?,
    @Json(name = "amount_approved")
    val amountApproved: String?,
    val details: WalletDetails?
)
