/*
 * Converts between JSON and ProviderTopResponse for Moshi. fromJson reads one object, keeps only
 * the providers key and skips every other key. toJson writes that single key back.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProviderTopResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProviderTopResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("providers")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType,
        ),
        setOf(),
        "providers",
    )

    /**
     * A missing providers key and an explicit JSON null both leave providers null; if the key is
     * repeated, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ProviderTopResponse {
        var providers: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 ->
                    providers = this.nullableListOfIntAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProviderTopResponse(
            providers = providers,
        )
    }

    /**
     * A null response throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ProviderTopResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("providers")
        this.nullableListOfIntAdapter.toJson(writer, value_.providers)
        writer.endObject()
    }

    /**
     * The capacity 41 equals 21 characters for GeneratedJsonAdapter(, 19 for ProviderTopResponse
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ProviderTopResponse").append(')')
    }
}
