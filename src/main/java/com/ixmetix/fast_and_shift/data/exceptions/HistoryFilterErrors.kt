/*
 * Holds the date-from filter value and a code for a history-filter error, extending BaseError.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class HistoryFilterErrors(
    @Json(name = "filters_date_from")
    val filtersDateFrom: String?,
    val code: String?,
) : BaseError()
