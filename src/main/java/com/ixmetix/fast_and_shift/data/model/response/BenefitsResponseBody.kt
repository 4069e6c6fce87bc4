/*
 * One page of benefits with its paging counters and an optional policy text; the list and all four
 * page numbers are declared non-null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitsResponseBody(
    val benefits: List<Benefits>,
    @Json(name = "total_pages")
    val totalPages: Int,
    @Json(name = "current_page")
    val currentPage: Int,
    @Json(name = "next_page")
    val nextPage: Int,
    @Json(name = "per_page")
    val perPage: Int,
    @Json(name = "yo_money_policy")
    val yoMoneyPolicy: String?
)
