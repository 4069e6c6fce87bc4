/*
 * Reads and writes FindWalletResponse as a JSON object with "guid" and "name" keys. fromJson
 * collects values into locals while scanning names and builds the object after endObject, so a
 * missing key yields null. toJson writes both keys every time, with JSON null for absent values.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FindWalletResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindWalletResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("guid",
        "name")

    /**
     * One nullable String adapter is reused for both fields; "guid" here is only the property name
     * Moshi uses in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "guid")

    override fun fromJson(reader: JsonReader): FindWalletResponse {
        var guid: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"guid":"a","extra":1,"name":null} selects index 0, then -1, then 1, giving
            // guid "a" and name null.
            when (reader.selectName(options)) {
                0 -> guid = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FindWalletResponse(
            guid = guid,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value_: FindWalletResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * A capacity of 40 equals the length of "GeneratedJsonAdapter(FindWalletResponse)".
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FindWalletResponse").append(')')
    }
}
