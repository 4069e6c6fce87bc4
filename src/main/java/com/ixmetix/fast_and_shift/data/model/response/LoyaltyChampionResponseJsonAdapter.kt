/*
 * Converts LoyaltyChampionResponse to and from JSON. fromJson walks the object once, matches each
 * key against options and sends the value to one of three shared nullable adapters built from the
 * Moshi instance. toJson writes the same five keys back in a fixed order. Neither direction checks
 * that any key is present.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoyaltyChampionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyChampionResponse>() {
    /**
     * The order matters: selectName returns a key's index in this list, and the when branches in
     * fromJson expect max_amount_info at 0 through promotion_info at 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("max_amount_info",
            "user_amount_info", "progress_percent", "expiration_date", "promotion_info")

    /**
     * One adapter serves all three Double properties. The last argument only names a property for
     * error messages.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "maxAmountInfo")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "expirationDate")

    private val nullablePromotionInfoAdapter: JsonAdapter<PromotionInfo?> =
            moshi.adapter(PromotionInfo::class.java, emptySet(), "promotionInfo")

    /**
     * 45 is the exact length of GeneratedJsonAdapter(LoyaltyChampionResponse): 21 + 23 + 1.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LoyaltyChampionResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoyaltyChampionResponse {
        // Every local starts as null, so a missing key gives a null property and an empty object
        // builds an all-null instance. A repeated key is overwritten, so its last value wins.
        var maxAmountInfo: Double? = null
        var userAmountInfo: Double? = null
        var progressPercent: Double? = null
        var expirationDate: String? = null
        var promotionInfo: PromotionInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> maxAmountInfo = nullableDoubleAdapter.fromJson(reader)
                1 -> userAmountInfo = nullableDoubleAdapter.fromJson(reader)
                2 -> progressPercent = nullableDoubleAdapter.fromJson(reader)
                3 -> expirationDate = nullableStringAdapter.fromJson(reader)
                4 -> promotionInfo = nullablePromotionInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoyaltyChampionResponse(
            maxAmountInfo = maxAmountInfo,
            userAmountInfo = userAmountInfo,
            progressPercent = progressPercent,
            expirationDate = expirationDate,
            promotionInfo = promotionInfo,
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoyaltyChampionResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property goes to its nullable adapter as a JSON null. Whether its name is kept
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("max_amount_info")
        nullableDoubleAdapter.toJson(writer, value_.maxAmountInfo)
        writer.name("user_amount_info")
        nullableDoubleAdapter.toJson(writer, value_.userAmountInfo)
        writer.name("progress_percent")
        nullableDoubleAdapter.toJson(writer, value_.progressPercent)
        writer.name("expiration_date")
        nullableStringAdapter.toJson(writer, value_.expirationDate)
        writer.name("promotion_info")
        nullablePromotionInfoAdapter.toJson(writer, value_.promotionInfo)
        writer.endObject()
    }
}
