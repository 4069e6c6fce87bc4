/*
 * Parsed result of a service payment call, with a message, a status, a redirect URL, a transaction
 * id and flags for duplicate payment and rating, any of which may be null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayServiceResponse(

    /** Сообщение с текстом */
    val message: String?,

    val status: String?,

    /** URL для перенаправления.*/
    @Json(name = "redirect_url")
    val redirectUrl: String?,

    /** ID транзакции.*/
    @Json(name = "transaction_id")
    val transactionId: String?,

    @Json(name = "is_duplicate_payment")
    val isDuplicatePayment: Boolean?,

    @Json(name = "can_rate")
    val canRate: Boolean?,
)
