/*
 * Converts FilterData to and from a JSON object with the keys title and filter. Each value goes
 * through an adapter that is fetched once from the supplied Moshi when the adapter is built.
 * Reading fills two nullable locals in whatever key order arrives, then builds the object only if
 * both keys were seen.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterDataJsonAdapter(
    moshi: Moshi,
): JsonAdapter<FilterData>() {
    /**
     * selectName returns the index of a name in this list, so the 0 and 1 branches in fromJson
     * must stay in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "filter")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "title"
    )

    private val pairOfStringStringAdapter: JsonAdapter<Pair<String, String>> =
        moshi.adapter(Types.newParameterizedType(Pair::class.java,
            String::class.java, String::class.java),
        setOf(), "filter")

    override fun fromJson(reader: JsonReader): FilterData {
        var _reader = reader
        _reader.beginObject()
        var title: Int? = null
        var filter: Pair<String, String>? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit JSON null for either key throws here, before the object is built.
                0 -> title = intAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("title", "title", _reader)
                1 -> filter = pairOfStringStringAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("filter", "filter", _reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // A key that never appeared throws a missing-property error; for example, an object
        // holding only title fails here.
        return FilterData(
            title = title ?: throw Util.missingProperty("title", "title", _reader),
            filter = filter ?: throw Util.missingProperty("filter", "filter", _reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterData?) {
        if (value_ == null) {
            // Callers that may hold a null value must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        intAdapter.toJson(writer, value_.title)
        writer.name("filter")
        pairOfStringStringAdapter.toJson(writer, value_.filter)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FilterData").append(')')
    }
}
