/*
 * Moshi adapter for ForgetPassChangeResponse that maps the single JSON key "token" to and from the
 * constructor argument. Other keys are skipped when reading, and writing always emits exactly one
 * token entry.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ForgetPassChangeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForgetPassChangeResponse>() {
    /**
     * Index 0 of these options is the token case in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "token",
        )

    override fun fromJson(reader: JsonReader): ForgetPassChangeResponse {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null and a missing key both leave token as null.
                0 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Any other key has its name and value skipped, so the reader stays aligned
                    // for the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor call never fails, because the only field accepts null. For example, {}
        // becomes ForgetPassChangeResponse(token = null).
        return ForgetPassChangeResponse(token = token)
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ForgetPassChangeResponse?,
    ) {
        // A null argument throws, as the message says, unless the caller wraps the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ForgetPassChangeResponse)"
}
