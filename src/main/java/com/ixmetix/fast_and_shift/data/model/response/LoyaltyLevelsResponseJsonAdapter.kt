/*
 * Converts a JSON object with the keys "legend", "champion" and "rising_star" to and from
 * LoyaltyLevelsResponse through Moshi. One delegate LoyaltyLevel adapter handles all three values.
 * fromJson gathers each value into a local before building the response. toJson writes all three
 * keys in a fixed order, even when a value is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class LoyaltyLevelsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyLevelsResponse>() {
    /**
     * The position of each name is the index that selectName returns, so the branches 0, 1 and 2
     * in fromJson must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("legend", "champion", "rising_star")

    private val nullableLoyaltyLevelAdapter: JsonAdapter<LoyaltyLevel?> =
        moshi.adapter(LoyaltyLevel::class.java, emptySet(), "legend")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoyaltyLevelsResponse {
        // A key missing from the input leaves its local null, and a key that repeats keeps its
        // last value.
        var legend: LoyaltyLevel? = null
        var champion: LoyaltyLevel? = null
        var risingStar: LoyaltyLevel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> legend = nullableLoyaltyLevelAdapter.fromJson(reader)

                1 -> champion = nullableLoyaltyLevelAdapter.fromJson(reader)

                2 -> risingStar = nullableLoyaltyLevelAdapter.fromJson(reader)
                -1 -> {
                    // A -1 means no known key matched. Skipping both the name and the value keeps
                    // the reader at the next key, so unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoyaltyLevelsResponse(
            legend = legend,
            champion = champion,
            risingStar = risingStar,
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: LoyaltyLevelsResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("legend")
        nullableLoyaltyLevelAdapter.toJson(writer, value.legend)
        writer.name("champion")
        nullableLoyaltyLevelAdapter.toJson(writer, value.champion)
        writer.name("rising_star")
        nullableLoyaltyLevelAdapter.toJson(writer, value.risingStar)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) {
            append("GeneratedJsonAdapter(").append("LoyaltyLevelsResponse").append(')')
        }
}
