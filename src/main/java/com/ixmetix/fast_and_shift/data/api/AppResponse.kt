/*
 * Response envelope holding a nullable typed data payload and a status string, which is "" until
 * JSON sets it.
 */
package com.ixmetix.fast_and_shift.data.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
open class AppResponse<T> {

    @Json(name = "data")
    var data: T? = null
    @Json(name = "status")
    var status: String?  = ""
    }
