/*
 * Converts FeeResponse to and from a JSON object with the keys item_id, value and calculated.
 * fromJson matches each key by its index in the options table, decodes it with a nullable delegate
 * and skips unknown keys. All three properties are nullable, so absent keys, JSON nulls and an
 * empty object all yield null fields. toJson writes the three keys in the same order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeeResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FeeResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "item_id",
            "value",
            "calculated",
        )

    /**
     * Used for both item_id and calculated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "itemId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "value",
        )

    override fun fromJson(reader: JsonReader): FeeResponse {
        reader.beginObject()
        var itemId: Int? = null
        var value: String? = null
        var calculated: Int? = null
        while (reader.hasNext()) {
            // Indices follow the order of options, and -1 means the key is not listed; a repeated
            // key keeps its last value.
            when (reader.selectName(options)) {
                0 -> itemId = this.nullableIntAdapter.fromJson(reader)
                1 -> value = this.nullableStringAdapter.fromJson(reader)
                2 -> calculated = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeeResponse(
            itemId = itemId,
            value = value,
            calculated = calculated,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FeeResponse?,
    ) {
        // A null FeeResponse is rejected; callers who need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_id")
        this.nullableIntAdapter.toJson(writer, value_.itemId)
        writer.name("value")
        this.nullableStringAdapter.toJson(writer, value_.value)
        writer.name("calculated")
        this.nullableIntAdapter.toJson(writer, value_.calculated)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeeResponse)"
}
