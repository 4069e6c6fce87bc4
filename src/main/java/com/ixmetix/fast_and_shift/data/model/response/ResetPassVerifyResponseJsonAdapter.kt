/*
 * Reads and writes ResetPassVerifyResponse as a JSON object with a single token key, passing the
 * value to a nullable String adapter from the given Moshi instance.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResetPassVerifyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPassVerifyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "token")

    /**
     * A missing token and a null token both give null, unknown keys are skipped, and a repeated
     * token key keeps the last value.
     */
    override fun fromJson(reader: JsonReader): ResetPassVerifyResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResetPassVerifyResponse(token)
    }

    override fun toJson(writer: JsonWriter, value_: ResetPassVerifyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    /**
     * 45 is the exact length of the built string: 21 for the prefix, 23 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ResetPassVerifyResponse").append(')')
    }
}
