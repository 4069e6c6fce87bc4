/*
 * Converts EvocaLoanIntroResponse to and from JSON with Moshi. The constructor gets each delegate
 * adapter from Moshi once, and both directions reuse them. fromJson walks the object once: it
 * matches each key against options by index and hands the value to the delegate for that field's
 * type. It then builds the response from the values it saw, so a missing key leaves that field
 * null. toJson writes all ten keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EvocaLoanIntroResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanIntroResponse>() {
    /**
     * A key's position in this list is the number matched in fromJson's when branches. Reordering
     * the names here breaks the mapping unless the branches change too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min_amount",
            "max_amount", "min_month", "max_month", "order_number", "amount_step",
            "currency", "percent", "email", "terms")

    /**
     * javaObjectType gives the boxed Double, so this adapter can be used with a nullable type. All
     * four Double fields share it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "minAmount")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "minMonth")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderNumber")

    /**
     * Builds the List<String> type at runtime because a generic type can't be passed as a plain
     * class.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "terms")

    /**
     * If a key appears twice, the later value overwrites the earlier one in these locals.
     */
    override fun fromJson(reader: JsonReader): EvocaLoanIntroResponse {
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var minMonth: Int? = null
        var maxMonth: Int? = null
        var orderNumber: String? = null
        var amountStep: Double? = null
        var currency: String? = null
        var percent: Double? = null
        var email: String? = null
        var terms: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                1 -> maxAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> minMonth = nullableIntAdapter.fromJson(reader)
                3 -> maxMonth = nullableIntAdapter.fromJson(reader)
                4 -> orderNumber = nullableStringAdapter.fromJson(reader)
                5 -> amountStep = nullableDoubleAdapter.fromJson(reader)
                6 -> currency = nullableStringAdapter.fromJson(reader)
                7 -> percent = nullableDoubleAdapter.fromJson(reader)
                8 -> email = nullableStringAdapter.fromJson(reader)
                9 -> terms = nullableListOfNullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown key's value, so the next loop turn starts at
                    // a name again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"min_amount":100.0,"extra":1} gives minAmount 100.0 and every other field
        // null.
        return EvocaLoanIntroResponse(
                minAmount = minAmount,
                maxAmount = maxAmount,
                minMonth = minMonth,
                maxMonth = maxMonth,
                orderNumber = orderNumber,
                amountStep = amountStep,
                currency = currency,
                percent = percent,
                email = email,
                terms = terms
        )
    }

    /**
     * Only a null top-level value is rejected. Null fields are passed on to the delegates.
     */
    override fun toJson(writer: JsonWriter, value_: EvocaLoanIntroResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min_amount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("max_amount")
        nullableDoubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("min_month")
        nullableIntAdapter.toJson(writer, value_.minMonth)
        writer.name("max_month")
        nullableIntAdapter.toJson(writer, value_.maxMonth)
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.name("amount_step")
        nullableDoubleAdapter.toJson(writer, value_.amountStep)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value_.currency)
        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("terms")
        nullableListOfNullableStringAdapter.toJson(writer, value_.terms)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", plus 22 for the
        // type name, plus 1 for ")".
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("EvocaLoanIntroResponse").append(')')
        }
    }
}
