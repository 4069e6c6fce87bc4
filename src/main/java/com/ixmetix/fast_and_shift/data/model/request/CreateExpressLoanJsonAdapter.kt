/*
 * Converts CreateExpressLoan to and from JSON. One nullable Double adapter handles amount, and one
 * nullable String adapter is shared by debate_solution and notification_method. Every field is
 * optional, so fromJson leaves absent keys as null and throws for none of them. toJson writes all
 * three names in a fixed order and refuses only a null loan object.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

// JsonAdapter type used by @JsonClass(generateAdapter = true)
class CreateExpressLoanJsonAdapter(moshi: Moshi) : JsonAdapter<CreateExpressLoan>() {
    /**
     * The index of each name is what selectName returns: 0 is amount, 1 is debate_solution and 2
     * is notification_method, while -1 means no match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount",
            "debate_solution",
            "notification_method")

    /**
     * javaObjectType requests the boxed Double, so a JSON null can decode to null instead of
     * failing as a primitive would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "amount")

    /**
     * This adapter is shared by both string fields; the "debateSolution" argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "debateSolution")

    override fun fromJson(reader: JsonReader): CreateExpressLoan {
        var amount: Double? = null
        var debateSolution: String? = null
        var notificationMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that never appears leaves its local null, so {"amount":5} yields a loan
                // with both strings null.
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                1 -> debateSolution = nullableStringAdapter.fromJson(reader)
                2 -> notificationMethod = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value moves the reader past unknown keys.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CreateExpressLoan(
            amount = amount,
            debateSolution = debateSolution,
            notificationMethod = notificationMethod
        )
    }

    override fun toJson(writer: JsonWriter, value_: CreateExpressLoan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("debate_solution")
        nullableStringAdapter.toJson(writer, value_.debateSolution)
        writer.name("notification_method")
        nullableStringAdapter.toJson(writer, value_.notificationMethod)
        writer.endObject()
    }

    /**
     * The capacity of 39 is 21 characters of prefix, 17 of type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateExpressLoan").append(')') }
}
