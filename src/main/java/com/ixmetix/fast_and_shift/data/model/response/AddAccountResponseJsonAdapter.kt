/*
 * Converts AddAccountResponse to and from a JSON object with the keys redirect_url and message.
 * Both values go through one shared nullable string adapter. fromJson keeps the last value seen
 * for each key and ignores all other keys, and toJson writes both keys in table order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddAccountResponse>() {
    /**
     * Index 0 is redirect_url and index 1 is message; the branches in fromJson depend on these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("redirect_url",
        "message")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "redirectUrl")

    /**
     * The capacity 40 is 21 for the prefix, 18 for AddAccountResponse and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AddAccountResponse").append(')') }

    /**
     * If a key repeats, the later value overwrites the earlier one. A missing key leaves that
     * field null, because the type has no defaults.
     */
    override fun fromJson(reader: JsonReader): AddAccountResponse {
        var redirectUrl: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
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
        return AddAccountResponse(
            redirectUrl = redirectUrl,
            message = message
        )
    }

    /**
     * Both strings may be null inside a non-null value, and the string adapter handles them; only
     * a null AddAccountResponse itself is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: AddAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
