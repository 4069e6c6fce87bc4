/*
 * Converts RefreshGroupDetailRequest to and from JSON using Moshi. The adapters for Int? and
 * Map<String, String>? are looked up once from the supplied Moshi instance and reused for each
 * call. fromJson matches each property name against a fixed options table by index and hands the
 * value to the matching adapter. toJson writes the three names in a fixed order and delegates each
 * value, including nulls, to the same adapters.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST", "DEPRECATION")
@OptIn(ExperimentalStdlibApi::class, ExperimentalStdlibApi::class)
public class RefreshGroupDetailRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RefreshGroupDetailRequest>() {
    /**
     * Positions 0, 1 and 2 here select the branches in fromJson, so reordering these names changes
     * which field each value fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item_id", "provider_id",
        "search_params")

    /**
     * One adapter serves both itemId and providerId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "itemId")

    /**
     * Types.newParameterizedType builds the runtime Map<String, String> type, so Moshi can supply
     * a map adapter with string keys and values.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        String::class.java), emptySet(), "searchParams")

    /**
     * A key that is absent leaves its field null. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): RefreshGroupDetailRequest {
        var itemId: Int? = null
        var providerId: Int? = null
        var searchParams: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options, and that case falls into
            // the skip branch.
            when (reader.selectName(options)) {
                0 -> itemId = nullableIntAdapter.fromJson(reader)
                1 -> providerId = nullableIntAdapter.fromJson(reader)
                2 -> searchParams = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshGroupDetailRequest(
            itemId = itemId,
            providerId = providerId,
            searchParams = searchParams,
        )
    }

    /**
     * Requires a non-null value; calling this with null throws the exception below, and a
     * nullSafe() wrapper is needed to handle nulls.
     */
    public override fun toJson(writer: JsonWriter, value_: RefreshGroupDetailRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item_id")
        nullableIntAdapter.toJson(writer, value_.itemId)
        writer.name("provider_id")
        nullableIntAdapter.toJson(writer, value_.providerId)
        writer.name("search_params")
        nullableMapOfStringStringAdapter.toJson(writer, value_.searchParams)
        writer.endObject()
    }

    /**
     * 47 is only the builder's starting capacity and does not limit the output.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("RefreshGroupDetailRequest").append(')')
    }
}
