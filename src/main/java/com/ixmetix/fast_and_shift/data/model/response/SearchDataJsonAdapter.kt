/*
 * Converts SearchData to and from a JSON object with the keys provider_id and search_params,
 * handing each value to an adapter obtained from the Moshi instance passed in. Reading walks the
 * object's names once, keeps each recognised value and skips the rest, then builds SearchData from
 * whatever was found. Writing always emits both keys in the same fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchData>() {
    /**
     * The position of each name in this list is the index that selectName returns, so reordering
     * these names means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("provider_id", "search_params")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "providerId")

    private val nullableMapOfStringStringAdapter:
            JsonAdapter<Map<String, String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "searchParams",
        )

    override fun fromJson(reader: JsonReader): SearchData {
        reader.beginObject()
        var providerId: Int? = null
        var searchParams: Map<String, String>? = null

        while (reader.hasNext()) {
            // For {"provider_id": 5, "x": 1, "search_params": {"a": "b"}} this yields 0, then -1,
            // then 1, giving SearchData(5, {a=b}); an absent key leaves its value null, and a
            // repeated key keeps the last value.
            when (reader.selectName(options)) {
                0 -> providerId = nullableIntAdapter.fromJson(reader)
                1 -> searchParams = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return SearchData(providerId, searchParams)
    }

    override fun toJson(writer: JsonWriter, value_: SearchData?) {
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("provider_id")
        nullableIntAdapter.toJson(writer, value_.providerId)

        writer.name("search_params")
        nullableMapOfStringStringAdapter.toJson(writer, value_.searchParams)

        writer.endObject()
    }

    /**
     * Returns "GeneratedJsonAdapter(SearchData)", which is exactly 32 characters (21 + 10 + 1),
     * the initial builder capacity.
     */
    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("SearchData").append(')')
        }
}
