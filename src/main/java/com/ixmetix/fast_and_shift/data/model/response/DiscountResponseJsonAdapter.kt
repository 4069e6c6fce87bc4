/*
 * Converts DiscountResponse to and from JSON, mapping the snake_case keys origin_amount,
 * discount_amount and discount_id to camelCase properties. fromJson collects values keyed by the
 * options table into locals and constructs the object after the closing brace; toJson writes all
 * five names in a fixed order. Only discountId is numeric, so the other four fields share the
 * string adapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscountResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountResponse>() {
    /**
     * The position of each name is the index that selectName returns, matching the when branches 0
     * to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "origin_amount", "discount_amount", "discount_id", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "amount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "discountId")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DiscountResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DiscountResponse {
        var amount: String? = null
        var originAmount: String? = null
        var discountAmount: String? = null
        var discountId: Int? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // No field is required, so missing keys stay null and unknown ones give -1 and are
            // skipped; if a key repeats, its last value is kept.
            when (reader.selectName(this.options)) {
                0 -> amount = this.nullableStringAdapter.fromJson(reader)
                1 -> originAmount = this.nullableStringAdapter.fromJson(reader)
                2 -> discountAmount = this.nullableStringAdapter.fromJson(reader)
                3 -> discountId = this.nullableIntAdapter.fromJson(reader)
                4 -> type = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"amount":"90","type":"x"} builds amount "90", type "x" and the other three
        // fields as null.
        return DiscountResponse(
                amount = amount,
                originAmount = originAmount,
                discountAmount = discountAmount,
                discountId = discountId,
                type = type
        )
    }

    /**
     * Writes the keys in declaration order; null field values are passed on to the nullable
     * adapters rather than dropped here.
     */
    override fun toJson(writer: JsonWriter, value_: DiscountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("origin_amount")
        this.nullableStringAdapter.toJson(writer, value_.originAmount)
        writer.name("discount_amount")
        this.nullableStringAdapter.toJson(writer, value_.discountAmount)
        writer.name("discount_id")
        this.nullableIntAdapter.toJson(writer, value_.discountId)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
