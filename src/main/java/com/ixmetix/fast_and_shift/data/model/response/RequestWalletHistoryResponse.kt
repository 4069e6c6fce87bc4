/*
 * One page of request history as read from JSON: paging counters plus a list of
 * RequestHistoryData, with mustScroll defaulting to false when absent.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestWalletHistoryResponse(
  @Json(name = "total_pages")
  val totalPage: Int?,
  @Json(name = "current_page")
  val currentPage: Int?,
  @Json(name = "next_page")
  val nextPage: Int?,
  @Json(name = "per_page")
  val perPage: Int?,
  var mustScroll: Boolean? = false,
  val requests: List<RequestHistoryData>?
)
