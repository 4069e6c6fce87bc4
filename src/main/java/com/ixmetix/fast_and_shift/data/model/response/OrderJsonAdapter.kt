/*
 * Converts an Order to and from a JSON object, reading the five known keys in any order and
 * writing all five on every call. The options table maps each key to the index that fromJson
 * branches on, so its order must match the when branches. A missing key or a JSON null leaves that
 * field null, and an unknown key is skipped together with its value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Order>() {
    /**
     * Positions here are the branch numbers in fromJson; for example, "order_number" is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "origin_amount", "notes", "order_number", "discount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "amount")

    private val nullableDiscountAdapter: JsonAdapter<Discount?> =
        moshi.adapter(Discount::class.java, emptySet(), "discount")

    override fun toString(): String = "GeneratedJsonAdapter(Order)"

    override fun fromJson(reader: JsonReader): Order {
        var amount: String? = null
        var originAmount: String? = null
        var notes: String? = null
        var orderNumber: String? = null
        var discount: Discount? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> amount = nullableStringAdapter.fromJson(reader)
                1 -> originAmount = nullableStringAdapter.fromJson(reader)
                2 -> notes = nullableStringAdapter.fromJson(reader)
                3 -> orderNumber = nullableStringAdapter.fromJson(reader)
                4 -> discount = nullableDiscountAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return Order(
            amount = amount,
            originAmount = originAmount,
            notes = notes,
            orderNumber = orderNumber,
            discount = discount,
        )
    }

    override fun toJson(writer: JsonWriter, value: Order?) {
        // A null Order throws instead of writing JSON null, so callers that need null must use
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("amount"); nullableStringAdapter.toJson(writer, value.amount)
        writer.name("origin_amount"); nullableStringAdapter.toJson(writer, value.originAmount)
        writer.name("notes"); nullableStringAdapter.toJson(writer, value.notes)
        writer.name("order_number"); nullableStringAdapter.toJson(writer, value.orderNumber)
        writer.name("discount"); nullableDiscountAdapter.toJson(writer, value.discount)
        writer.endObject()
    }
}
