/*
 * Converts DiscountRequest to and from JSON, mapping pointOfSaleId to the key point_of_sale_id.
 * Both fields are optional, so fromJson never fails on a missing key and simply leaves that field
 * null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscountRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountRequest>() {
    /**
     * Positions 0 and 1 match the branches in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "point_of_sale_id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "pointOfSaleId")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DiscountRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): DiscountRequest {
        var amount: Int? = null
        var pointOfSaleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a duplicated key keeps its
            // last value.
            when (reader.selectName(this.options)) {
                0 -> amount = this.nullableIntAdapter.fromJson(reader)
                1 -> pointOfSaleId = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"amount":5} yields amount 5 and pointOfSaleId null.
        return DiscountRequest(
                amount = amount,
                pointOfSaleId = pointOfSaleId
        )
    }

    /**
     * A null value is refused here rather than written as JSON null, so callers that may hold null
     * need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: DiscountRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        this.nullableIntAdapter.toJson(writer, value_.amount)
        writer.name("point_of_sale_id")
        this.nullableStringAdapter.toJson(writer, value_.pointOfSaleId)
        writer.endObject()
    }
}
