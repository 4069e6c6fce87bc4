/*
 * Converts ChangePhoneVerifyResponse to and from a JSON object whose only field, message, may be
 * null or absent. Nothing is required, so fromJson never throws for missing data, and unknown keys
 * are skipped. toJson always writes the message name and refuses only a null response object.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// JsonAdapter type used by @JsonClass(generateAdapter = true)
class ChangePhoneVerifyResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangePhoneVerifyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): ChangePhoneVerifyResponse {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null or a missing key both leave message null, and a repeated key
                // keeps the last value.
                0 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping an unmatched name together with its value keeps the reader aligned
                    // on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChangePhoneVerifyResponse(
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangePhoneVerifyResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * The capacity of 47 is 21 characters of prefix, 25 of type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChangePhoneVerifyResponse").append(')') }
}
