/*
 * Converts PaymentAutoFillUpdateBody to and from a JSON object with the keys id, min_amount and
 * amount, using Moshi. fromJson matches each key by its index in options and hands the value to a
 * nullable Int or Double adapter, then builds the object from whatever was read. toJson writes all
 * three keys in a fixed order, passing null values to those same adapters. Both directions share
 * the two delegate adapters, which are built once per instance.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentAutoFillUpdateBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentAutoFillUpdateBody>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the 0, 1
     * and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "min_amount", "amount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")
    /**
     * One Double adapter serves both min_amount and amount, and the "minAmount" argument is only
     * the field name passed to the lookup.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "minAmount")

    /**
     * A key missing from the JSON leaves its property null, and a key that appears twice keeps the
     * last value read.
     */
    override fun fromJson(reader: JsonReader): PaymentAutoFillUpdateBody {
        var id: Int? = null
        var minAmount: Double? = null
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> amount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so that the reader stands at the next name
                    // before hasNext is checked again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentAutoFillUpdateBody(
            id = id,
            minAmount = minAmount,
            amount = amount
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAutoFillUpdateBody?) {
        // The null check comes before beginObject, so nothing is written for a rejected value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("min_amount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    /**
     * The capacity 47 equals the length of the label built here: 21 for "GeneratedJsonAdapter(",
     * 25 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PaymentAutoFillUpdateBody").append(')')
    }
}
