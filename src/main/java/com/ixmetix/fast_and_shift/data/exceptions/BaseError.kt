/*
 * Base shape for error bodies: four nullable, mutable string properties that every subclass
 * inherits, with errorCode read from "error_code".
 */
package com.ixmetix.fast_and_shift.data.exceptions

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
open class BaseError {
    @Json(name = "error_code")
    var errorCode: String? = null
    var tag: String? = null
    var title: String? = null
    var level: String? = null
}
