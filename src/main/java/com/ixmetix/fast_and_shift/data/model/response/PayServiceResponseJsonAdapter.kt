/*
 * Converts between a six-field JSON object and PayServiceResponse with Moshi. fromJson reads names
 * one at a time, matches each against the options table by index, and builds the response only
 * once the object is closed; toJson writes the same six names in a fixed order. Both directions
 * share one nullable string adapter and one nullable boolean adapter taken from the Moshi instance
 * at construction.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayServiceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayServiceResponse>() {

    /**
     * Each name's position is its branch number in fromJson, so adding or reordering names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("message",
            "status",
            "redirect_url",
            "transaction_id",
            "is_duplicate_payment",
            "can_rate")

    /**
     * One adapter serves all four string fields; the name argument only labels errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDuplicatePayment")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("PayServiceResponse").append(')')
        }

    /**
     * Every local starts null, so a missing key and an explicit JSON null give the same result; a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PayServiceResponse {
        var message: String? = null
        var status: String? = null
        var redirectUrl: String? = null
        var transactionId: String? = null
        var isDuplicatePayment: Boolean? = null
        var canRate: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                2 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                3 -> transactionId = nullableStringAdapter.fromJson(reader)
                4 -> isDuplicatePayment = nullableBooleanAdapter.fromJson(reader)
                5 -> canRate = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PayServiceResponse(
            message = message,
            status = status,
            redirectUrl = redirectUrl,
            transactionId = transactionId,
            isDuplicatePayment = isDuplicatePayment,
            canRate = canRate
        )
    }

    override fun toJson(writer: JsonWriter, value: PayServiceResponse?) {
        // Null is rejected rather than written, so callers that may pass null need the wrapped
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value.redirectUrl)

        writer.name("transaction_id")
        nullableStringAdapter.toJson(writer, value.transactionId)

        writer.name("is_duplicate_payment")
        nullableBooleanAdapter.toJson(writer, value.isDuplicatePayment)

        writer.name("can_rate")
        nullableBooleanAdapter.toJson(writer, value.canRate)

        writer.endObject()
    }
}
