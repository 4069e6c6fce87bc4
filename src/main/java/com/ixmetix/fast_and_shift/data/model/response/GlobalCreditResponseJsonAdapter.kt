/*
 * Converts GlobalCreditResponse to and from a JSON object with Moshi, using one nullable string
 * adapter for its only key, "redirect_url". fromJson skips unknown keys. It leaves redirectUrl
 * null when the key is absent or its value is null. toJson writes the one field under that same
 * key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GlobalCreditResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalCreditResponse>() {
    /**
     * selectName returns 0 for "redirect_url" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "redirectUrl")

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("GlobalCreditResponse").append(')') }

    override fun fromJson(reader: JsonReader): GlobalCreditResponse {
        var redirectUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    redirectUrl = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // redirectUrl has no default, so the constructor is called directly with no mask or
        // reflection.
        return GlobalCreditResponse(
            redirectUrl = redirectUrl,
        )
    }

    override fun toJson(writer: JsonWriter, value_: GlobalCreditResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.endObject()
    }
}
