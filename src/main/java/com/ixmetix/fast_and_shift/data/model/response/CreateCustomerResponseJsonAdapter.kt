/*
 * Reads and writes CreateCustomerResponse JSON, which has only the redirect_url key. fromJson
 * walks every key, keeps the value for the one that matches and skips the rest, so a missing key
 * yields a null redirectUrl. toJson always writes the single key inside an object and throws on a
 * null value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CreateCustomerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CreateCustomerResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "redirect_url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    override fun fromJson(reader: JsonReader): CreateCustomerResponse {
        reader.beginObject()
        var redirectUrl: String? = null
        while (reader.hasNext()) {
            // Returns 0 for redirect_url and -1 for any other key.
            when (reader.selectName(options)) {
                // If redirect_url appears twice, the later value overwrites the earlier one.
                0 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateCustomerResponse(redirectUrl)
    }

    override fun toJson(writer: JsonWriter, value: CreateCustomerResponse?) {
        // Callers that need to write null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CreateCustomerResponse)"
    }

}
