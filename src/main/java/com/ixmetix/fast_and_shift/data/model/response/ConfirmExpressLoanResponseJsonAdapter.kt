/*
 * Reads and writes ConfirmExpressLoanResponse as a one-key JSON object through a nullable String
 * adapter. fromJson keeps only "message" and skips any other key along with its value. toJson
 * always writes that single key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfirmExpressLoanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfirmExpressLoanResponse>() {

    private val options = JsonReader.Options.of("message")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ConfirmExpressLoanResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing message stays null; a repeated one keeps the last value.
                0 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConfirmExpressLoanResponse(message = message)
    }

    override fun toJson(writer: JsonWriter, value_: ConfirmExpressLoanResponse?) {
        // A null response object is refused; only the message inside it may be null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 48 is the exact length: 21 chars of "GeneratedJsonAdapter(", 26 of
     * "ConfirmExpressLoanResponse", plus ')'.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("ConfirmExpressLoanResponse")
        append(')')
    }
}
