/*
 * Maps EvocaLoanConfirmResponse to and from a JSON object with eight keys, five of them in
 * snake_case. fromJson reads the keys into local variables, using selectName indexes to choose
 * among four delegate adapters obtained from Moshi once, at construction. toJson writes all eight
 * keys in a fixed order through the same delegates. Any key missing from the input stays null in
 * the result.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EvocaLoanConfirmResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanConfirmResponse>() {

    /**
     * Each name's index must match its branch in fromJson; for example, "fact_annual_rate" is
     * index 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "amount",
            "month",
            "percent",
            "terms",
            "account_number",
            "order_number",
            "fact_annual_rate",
            "preferred_day"
        )

    /**
     * javaObjectType asks for boxed Double, which can hold null; this one adapter is reused for
     * amount, percent and fact_annual_rate.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    /**
     * Shared by month and preferred_day. Moshi's int adapter rejects numbers with a fractional
     * part, such as 1.5, by throwing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "month")

    /**
     * Needs a parameterised List<String> type, because a raw List class would not tell Moshi what
     * the element type is.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "terms"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountNumber")

    /**
     * The object is built only after endObject, so every field gets its last-seen value or null
     * when its key is absent.
     */
    override fun fromJson(reader: JsonReader): EvocaLoanConfirmResponse {
        var amount: Double? = null
        var month: Int? = null
        var percent: Double? = null
        var terms: List<String>? = null
        var accountNumber: String? = null
        var orderNumber: String? = null
        var factAnnualRate: Double? = null
        var preferredDay: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys are matched in any order; a duplicate key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so new server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                }
                1 -> {
                    month = nullableIntAdapter.fromJson(reader)
                }
                2 -> {
                    percent = nullableDoubleAdapter.fromJson(reader)
                }
                3 -> {
                    terms = nullableListOfNullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    orderNumber = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    factAnnualRate = nullableDoubleAdapter.fromJson(reader)
                }
                7 -> {
                    preferredDay = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        return EvocaLoanConfirmResponse(
            amount = amount,
            month = month,
            percent = percent,
            terms = terms,
            accountNumber = accountNumber,
            orderNumber = orderNumber,
            factAnnualRate = factAnnualRate,
            preferredDay = preferredDay
        )
    }

    /**
     * Throws on a null response; a nullable write needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EvocaLoanConfirmResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the declaration order of the options list, each through the same
        // delegate adapter that reads it.
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(
            writer,
            value_.amount
        )

        writer.name("month")
        nullableIntAdapter.toJson(
            writer,
            value_.month
        )

        writer.name("percent")
        nullableDoubleAdapter.toJson(
            writer,
            value_.percent
        )

        writer.name("terms")
        nullableListOfNullableStringAdapter.toJson(
            writer,
            value_.terms
        )

        writer.name("account_number")
        nullableStringAdapter.toJson(
            writer,
            value_.accountNumber
        )

        writer.name("order_number")
        nullableStringAdapter.toJson(
            writer,
            value_.orderNumber
        )

        writer.name("fact_annual_rate")
        nullableDoubleAdapter.toJson(
            writer,
            value_.factAnnualRate
        )

        writer.name("preferred_day")
        nullableIntAdapter.toJson(
            writer,
            value_.preferredDay
        )

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 46 equals the output length: 21 characters for the prefix, 24 for the
        // type name and 1 for the parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("EvocaLoanConfirmResponse")
            append(')')
        }
    }
}
