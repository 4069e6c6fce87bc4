/*
 * Error body for a loan request: its type and how many attempts remain, read from snake_case keys.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class LoanRequestError(
    val type: String?,
    @Json(name = "remaining_attempt_count")
    val remainingAttemptCount: Int?,
) : BaseError()
