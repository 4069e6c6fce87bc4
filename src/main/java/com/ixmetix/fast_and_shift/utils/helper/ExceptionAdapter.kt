package com.ixmetix.fast_and_shift.utils.helper

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Lets Moshi carry an exception field (such as AppError.exception): it is written as its message
 * and read back as an exception with that message.
 */
class ExceptionAdapter private constructor() {

    @ToJson
    fun toJson(exception: Exception): String? = exception.message

    @FromJson
    fun fromJson(message: String): Exception = Exception(message)

    companion object {
        fun create(): ExceptionAdapter = ExceptionAdapter()
    }
}
