/*
 * Moshi model for a refill reply that maps "redirect_url" and "is_duplicate_payment" onto nullable
 * camelCase properties.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefillAccountResponse(
    val message: String?,
    @Json(name = "redirect_url")
    val redirectUrl: String?,
    @Json(name = "is_duplicate_payment")
    val isDuplicatePayment: Boolean?
)
