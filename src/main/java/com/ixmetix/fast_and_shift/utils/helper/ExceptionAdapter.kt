package com.ixmetix.fast_and_shift.utils.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Lets Moshi carry exceptions (AppError.exception): an exception is written as its message and read
 * back as an Exception with that message.
 */
object ExceptionAdapter {

    fun create(): JsonAdapter.Factory = JsonAdapter.Factory { type, _, _ ->
        if (Throwable::class.java.isAssignableFrom(Types.getRawType(type))) adapter.nullSafe() else null
    }

    private val adapter = object : JsonAdapter<Throwable>() {
        override fun fromJson(reader: JsonReader): Throwable = Exception(reader.nextString())

        override fun toJson(writer: JsonWriter, value: Throwable?) {
            writer.value(value?.message)
        }
    }
}
