/*
 * Reads and writes AppResponse<T> JSON objects with the keys "data" and "status". fromJson builds
 * an empty AppResponse and then copies in only the fields the JSON actually contains, so an absent
 * key keeps its default. toJson always writes both keys. The adapter needs exactly one type
 * argument, which resolves the adapter for the payload.
 */
package com.ixmetix.fast_and_shift.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class AppResponseJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) :
        JsonAdapter<AppResponse<T>>() {
    private val options: JsonReader.Options

    private val dataAdapter: JsonAdapter<T?>
    private val statusAdapter: JsonAdapter<String>

    init {
        val types = types
        // types holds the concrete type argument for T. Any count other than one fails with
        // IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T]," +
                    " but received ${types.size}"
        }
        // Option order sets the indexes used in fromJson: 0 is "data" and 1 is "status".
        options = JsonReader.Options.of("data", "status")
        dataAdapter = moshi.adapter(types[0], emptySet(), "data")
        statusAdapter = moshi.adapter(String::class.java,
                emptySet(), "status")
    }

    override fun fromJson(reader: JsonReader): AppResponse<T>? {
        var result: AppResponse<T> = AppResponse()
        reader.beginObject()
        // The flags tell an absent key apart from an explicit null. A missing "status" leaves ""
        // in place, while "status": null stores null.
        var isSet__data: Boolean = false
        var data: T? = null
        var isSet_status: Boolean = false
        var status: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, and that name and its value are
            // skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    isSet__data = true
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    isSet_status = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if(isSet__data) {
            result.data = data
        }
        if(isSet_status) {
            result.status = status
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: AppResponse<T>?) {
        // A null AppResponse cannot be written here. Callers wrap the adapter with nullSafe() to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.beginObject()
        writer.name("data")
        // Both keys are written on every call, even when data or status holds null.
        dataAdapter.toJson(writer, value_.data)

        writer.name("status")
        statusAdapter.toJson(writer, value_.status)

        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(AppResponse)".
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("AppResponse").append(')')
        }
    }
}
