/*
 * Returns an AppResponse's non-null data, or throws ApiJsonDataException when data is null.
 */
package com.ixmetix.fast_and_shift.data.api

import androidx.annotation.Keep
import com.ixmetix.fast_and_shift.data.exceptions.ApiJsonDataException

@Keep
@Throws(ApiJsonDataException::class)
fun <T: Any> AppResponse<T>.getOrThrow(): T {
    // Only data is checked. status is not consulted, so a response with data present is returned
    // whatever its status says.
    return data ?: throw ApiJsonDataException("Result expected not to be null")
}
