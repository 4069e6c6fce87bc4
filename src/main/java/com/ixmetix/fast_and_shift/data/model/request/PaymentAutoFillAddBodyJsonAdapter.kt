/*
 * Reads and writes PaymentAutoFillAddBody as a flat JSON object, mapping card_id, card_number,
 * min_amount and amount onto the four nullable fields. One shared string adapter handles both card
 * fields, and one shared boxed-double adapter handles both amounts. fromJson walks the object
 * once, fills locals and builds the body at the end, while toJson writes every key in declaration
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentAutoFillAddBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentAutoFillAddBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("card_id",
        "card_number",
        "min_amount",
        "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "cardId")

    /**
     * javaObjectType asks for the boxed Double, whose adapter accepts JSON null, and an integer
     * such as 5 reads back as 5.0.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "minAmount")

    override fun fromJson(reader: JsonReader): PaymentAutoFillAddBody {
        var cardId: String? = null
        var cardNumber: String? = null
        var minAmount: Double? = null
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardId = nullableStringAdapter.fromJson(reader)
                1 -> cardNumber = nullableStringAdapter.fromJson(reader)
                2 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                3 -> amount = nullableDoubleAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentAutoFillAddBody(
            cardId = cardId,
            cardNumber = cardNumber,
            minAmount = minAmount,
            amount = amount
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAutoFillAddBody?) {
        // Null input is rejected rather than written as JSON null, so callers that need that must
        // wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("card_id")
        nullableStringAdapter.toJson(writer, value_.cardId)
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.name("min_amount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact length of the produced text: 21 characters for the prefix, 22 for
     * the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PaymentAutoFillAddBody").append(')')
    }
}
