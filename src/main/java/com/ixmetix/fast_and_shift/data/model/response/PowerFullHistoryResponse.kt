/*
 * Moshi model for one page of order history, holding paging numbers, an image URL, the order list
 * and optional allowed payment methods.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only orders is non-null and has no default, so it must always be present. allowedPaymentMethods
 * alone has a default.
 */
@JsonClass(generateAdapter = true)
data class PowerFullHistoryResponse(
    @Json(name = "current_page") val currentPage: Int?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "next_page") val nextPage: Int?,
    val orders: List<PowerFullOrder>,
    @Json(name = "per_page") val perPage: Int?,
    @Json(name = "total_pages") val totalPages: Int?,
    @Json(name = "allowed_payment_methods") val allowedPaymentMethods: AllowedPaymentMethods? = null
)
