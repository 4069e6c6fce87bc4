/*
 * Holds nullable status and message texts; the companion constant is one status string that
 * callers can compare against.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class NotFoundError(val status: String?, val message: String?) : BaseError() {
    companion object {
        const val NOT_FOUND_STATUS = "NOT_FOUND"
    }
}
