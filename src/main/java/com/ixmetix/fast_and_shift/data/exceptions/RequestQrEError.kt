/*
 * Holds an error whose only own field is a nullable nested errors object.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RequestQrEError(
    val errors: RequestQrAmountError?
) : BaseError()
