/*
 * Converts between a seven-field JSON object and PaymentAutoFillResponse with Moshi, keeping every
 * field nullable. fromJson matches each name to an index in the options table, fills the matching
 * local and ignores unknown names; toJson writes all seven names in table order. One nullable Int
 * adapter serves the four numeric fields and one nullable String adapter the three text fields.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentAutoFillResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentAutoFillResponse>() {

    /**
     * Indices 0 to 6 here are the branch numbers in fromJson and must stay aligned with them.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "amount", "bank_name", "card_id", "card_image", "card_number", "min_amount")

    /**
     * Integral numbers only: a value such as 1.5 makes the read fail instead of rounding.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bankName")

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("PaymentAutoFillResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): PaymentAutoFillResponse {
        var id: Int? = null
        var amount: Int? = null
        var bankName: String? = null
        var cardId: Int? = null
        var cardImage: String? = null
        var cardNumber: String? = null
        var minAmount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"id":5,"extra":true,"amount":100} gives id 5 and amount 100, skips
            // extra, and leaves the other five fields null.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> amount = nullableIntAdapter.fromJson(reader)
                2 -> bankName = nullableStringAdapter.fromJson(reader)
                3 -> cardId = nullableIntAdapter.fromJson(reader)
                4 -> cardImage = nullableStringAdapter.fromJson(reader)
                5 -> cardNumber = nullableStringAdapter.fromJson(reader)
                6 -> minAmount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentAutoFillResponse(
            id = id,
            amount = amount,
            bankName = bankName,
            cardId = cardId,
            cardImage = cardImage,
            cardNumber = cardNumber,
            minAmount = minAmount,
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentAutoFillResponse?) {
        // A null property inside a non-null value is still written, through the nullable adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Null properties go out as JSON null, and a JsonWriter with serializeNulls off drops both
        // the name and the null.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("amount")
        nullableIntAdapter.toJson(writer, value.amount)

        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value.bankName)

        writer.name("card_id")
        nullableIntAdapter.toJson(writer, value.cardId)

        writer.name("card_image")
        nullableStringAdapter.toJson(writer, value.cardImage)

        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value.cardNumber)

        writer.name("min_amount")
        nullableIntAdapter.toJson(writer, value.minAmount)

        writer.endObject()
    }
}
