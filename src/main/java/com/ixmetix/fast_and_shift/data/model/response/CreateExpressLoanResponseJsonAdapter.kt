/*
 * Converts between JSON objects and CreateExpressLoanResponse with Moshi. fromJson reads the
 * object once, matches each key to its index in the options table, keeps each value in a local and
 * skips unknown keys. The response is built only after the closing brace, so required fields are
 * checked once the whole object has been read. The three numbers (percent, amount and
 * payable_amount) must be present and non-null. The four text fields and the terms list may be
 * absent or null. toJson always writes all eight keys in one fixed order under their snake_case
 * names.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreateExpressLoanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateExpressLoanResponse>() {
    /**
     * The order of these keys sets the indices that selectName returns below, from 0 for
     * order_number to 7 for terms, so reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_number",
        "success_message", "percent", "amount", "payable_amount", "first_name", "last_name",
        "terms")

    /**
     * This one string adapter is shared by all four text fields: order number, success message,
     * first name and last name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderNumber")

    /**
     * Shared by percent, amount and payable_amount.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "percent")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "terms")

    override fun toString(): String = "GeneratedJsonAdapter(${"CreateExpressLoanResponse"})"

    override fun fromJson(reader: JsonReader): CreateExpressLoanResponse {
        var orderNumber: String? = null
        var successMessage: String? = null
        // The required numbers are held as nullable locals so the end of fromJson can tell a key
        // that never appeared (still null) from one that was read.
        var percent: Double? = null
        var amount: Double? = null
        var payableAmount: Double? = null
        var firstName: String? = null
        var lastName: String? = null
        var terms: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> orderNumber = nullableStringAdapter.fromJson(reader)
                1 -> successMessage = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // An explicit JSON null throws here straight away, with the reader's path; for
                    // example, {"percent": null} fails before any later key is read.
                    percent = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("percent",
                        "percent", reader)
                }
                3 -> {
                    amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                }
                4 -> {
                    payableAmount = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("payableAmount", "payable_amount", reader)
                }
                5 -> firstName = nullableStringAdapter.fromJson(reader)
                6 -> lastName = nullableStringAdapter.fromJson(reader)
                7 -> terms = nullableListOfNullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required number that is still null here means its key never appeared; for example,
        // {"amount": 5.0, "payable_amount": 6.0} throws missingProperty for percent.
        return CreateExpressLoanResponse(
            orderNumber = orderNumber,
            successMessage = successMessage,
            percent = percent ?: throw Util.missingProperty("percent", "percent", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            payableAmount = payableAmount ?: throw Util.missingProperty("payableAmount",
                "payable_amount", reader),
            firstName = firstName,
            lastName = lastName,
            terms = terms
        )
    }

    override fun toJson(writer: JsonWriter, value: CreateExpressLoanResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value.orderNumber)
        writer.name("success_message")
        nullableStringAdapter.toJson(writer, value.successMessage)
        writer.name("percent")
        doubleAdapter.toJson(writer, value.percent)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.name("payable_amount")
        doubleAdapter.toJson(writer, value.payableAmount)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("terms")
        nullableListOfNullableStringAdapter.toJson(writer, value.terms)
        writer.endObject()
    }
}
