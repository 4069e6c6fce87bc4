/*
 * Error payload with status and optional typed errors, plus the tag, title, level and errorCode
 * fields it inherits from BaseError.
 */
package com.ixmetix.fast_and_shift.data.api

import androidx.annotation.Keep
import com.ixmetix.fast_and_shift.data.exceptions.BaseError
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ErrorResponse<T>(val status: String?, val errors: T? = null) : BaseError() {


}
