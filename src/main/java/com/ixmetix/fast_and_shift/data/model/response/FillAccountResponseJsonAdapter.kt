/*
 * Converts FillAccountResponse to and from a JSON object keyed "redirect_url" and "message".
 * fromJson scans the object's names once, fills local nullables and builds the response only after
 * endObject. toJson always writes both keys, emitting JSON null for absent values. A single
 * nullable String adapter serves both fields.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FillAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FillAccountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url",
        "message")

    /**
     * Because the adapter is nullable, a JSON null and a missing key both leave the field null, so
     * no required-field check happens before construction.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "redirectUrl")

    override fun fromJson(reader: JsonReader): FillAccountResponse {
        var redirectUrl: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 for "redirect_url", 1 for "message") or
            // -1 for any other name; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FillAccountResponse(
            redirectUrl = redirectUrl,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: FillAccountResponse?) {
        if (value_ == null) {
            // Only non-null responses can be written; callers with nullable values must wrap this
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 41 is the exact length of "GeneratedJsonAdapter(FillAccountResponse)".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FillAccountResponse").append(')')
    }
}
