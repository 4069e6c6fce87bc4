/*
 * Request body for an account refill: a required Double amount plus nullable account and
 * payment-method identifiers under snake_case JSON names.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefillAccountReqBody(
    val amount: Double,
    @Json(name = "account_guid")
    val accountGuid: String?,
    @Json(name = "payment_method")
    val paymentMethod: String?,
    @Json(name = "payment_method_id")
    val paymentMethodId: String?
)
