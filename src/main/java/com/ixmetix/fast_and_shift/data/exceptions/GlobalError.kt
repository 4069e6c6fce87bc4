/*
 * Error body with a status, a message and an action's title and URL, which are read from
 * snake_case keys.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class GlobalError(
    val status: String?,
    val message: String?,
    @Json(name = "action_title")
    val actionTitle: String?,
    @Json(name = "action_url")
    val actionUrl: String?
) : BaseError()
