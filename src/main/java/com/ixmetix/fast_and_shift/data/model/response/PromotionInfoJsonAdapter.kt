/*
 * Converts PromotionInfo to and from a JSON object with "start_date", "end_date" and "message"
 * keys. The constructor builds the key table and one nullable String adapter, and all three
 * properties go through that adapter. Reading fills locals in a single pass and skips unknown
 * keys, while writing emits the three keys in table order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PromotionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionInfo>() {
    /**
     * Indices 0, 1 and 2 from this table select the branches in fromJson, so names must stay in
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("start_date", "end_date", "message")
    /**
     * A single adapter serves all three fields because each is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "startDate")

    override fun fromJson(reader: JsonReader): PromotionInfo {
        var startDate: String? = null
        var endDate: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a missing key leaves its field
            // null.
            when (reader.selectName(options)) {
                0 -> startDate = nullableStringAdapter.fromJson(reader)
                1 -> endDate = nullableStringAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names and their values, including nested objects, are skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is nullable with no defaults involved, so the constructor is called directly
        // without any presence tracking.
        return PromotionInfo(
            startDate = startDate,
            endDate = endDate,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: PromotionInfo?) {
        // A null PromotionInfo is rejected; callers that may pass null must use the nullSafe
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Dates are written back unchanged as the strings that were read, with no parsing or
        // formatting.
        writer.beginObject()
        writer.name("start_date")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 35) {
            append("GeneratedJsonAdapter(").append("PromotionInfo").append(')')
        }
    }
}
