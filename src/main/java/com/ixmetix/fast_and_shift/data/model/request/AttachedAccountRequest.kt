/*
 * Pairs a nullable account_guid with a required Double amount keyed as amount.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachedAccountRequest(
    @field:Json(name = "account_guid") val accountID:String?,
    val amount: Double,
)
