/*
 * Converts LoyaltyLevel to and from JSON through two shared nullable adapters: one for the five
 * String properties and one for progress_percent. fromJson reads keys in any order, skips unknown
 * ones and builds the object only after endObject. toJson emits all six names in declaration
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoyaltyLevelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyLevel>() {
    /**
     * Indices 0 to 5 here must match the when branches in fromJson. Reordering one without the
     * other sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "max_count",
            "max_amount_info", "user_count", "user_amount_info", "progress_percent")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "progressPercent")

    /**
     * 34 is the exact length of GeneratedJsonAdapter(LoyaltyLevel): 21 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LoyaltyLevel").append(')')
    }

    override fun fromJson(reader: JsonReader): LoyaltyLevel {
        // Locals default to null, so absent keys stay null rather than causing a failure.
        var type: String? = null
        var maxCount: String? = null
        var maxAmountInfo: String? = null
        var userCount: String? = null
        var userAmountInfo: String? = null
        var progressPercent: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Moshi's nextString accepts numbers, so {"max_count": 5} reads as "5".
                // progressPercent works the other way: a numeric string such as "40.5" is parsed
                // to 40.5.
                0 -> type = nullableStringAdapter.fromJson(reader)
                1 -> maxCount = nullableStringAdapter.fromJson(reader)
                2 -> maxAmountInfo = nullableStringAdapter.fromJson(reader)
                3 -> userCount = nullableStringAdapter.fromJson(reader)
                4 -> userAmountInfo = nullableStringAdapter.fromJson(reader)
                5 -> progressPercent = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoyaltyLevel(
            type = type,
            maxCount = maxCount,
            maxAmountInfo = maxAmountInfo,
            userCount = userCount,
            userAmountInfo = userAmountInfo,
            progressPercent = progressPercent,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoyaltyLevel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property is written as a JSON null. Whether its name survives depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("max_count")
        nullableStringAdapter.toJson(writer, value_.maxCount)
        writer.name("max_amount_info")
        nullableStringAdapter.toJson(writer, value_.maxAmountInfo)
        writer.name("user_count")
        nullableStringAdapter.toJson(writer, value_.userCount)
        writer.name("user_amount_info")
        nullableStringAdapter.toJson(writer, value_.userAmountInfo)
        writer.name("progress_percent")
        nullableDoubleAdapter.toJson(writer, value_.progressPercent)
        writer.endObject()
    }
}
