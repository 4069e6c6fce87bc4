/*
 * Holds one page of spending history parsed from JSON: the transactions, paging counters, a
 * spending total and a mustScroll flag. It is Parcelable, so it can be passed between Android
 * components.
 */
package com.ixmetix.fast_and_shift.data.model.response

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so a missing key gives null instead of failing the parse.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class HistoryResponse(
    val transactions : List<Transactions>?,
    @Json(name = "total_pages")
    val totalPage : Int?,
    @Json(name = "total_spending")
    val totalSpending : Double?,
    @Json(name = "current_page")
    val currentPage : Int?,
    @Json(name = "next_page")
    val nextPage : Int?,
    @Json(name = "per_page")
    val perPage : Int?,
    var mustScroll : Boolean? = false
): Parcelable
