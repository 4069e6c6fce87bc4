/*
 * Converts EvocaLoanCreateResponse to and from a JSON object by its snake_case keys. fromJson
 * walks the object's keys and matches each one by index against options. It hands each value to
 * one of three nullable adapters that are built once in the constructor. Keys that are missing
 * leave their field null, and keys it does not know are skipped. toJson writes all nine keys in a
 * fixed order, including those whose value is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvocaLoanCreateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanCreateResponse>() {
    /**
     * Each name's position is the branch number in fromJson's when. Index 0 fills minAmount and
     * index 8 fills percent, so moving a name here changes which field it fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min_amount", "max_amount", "amount_step",
            "min_month", "max_month", "month_step", "order_number", "amount", "percent")

    /**
     * Asking for the boxed Double class gives a null-safe adapter, so a JSON null reads as null
     * instead of failing. This one instance serves all five Double fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "minAmount")

    /**
     * This single boxed-Int adapter is shared by minMonth, maxMonth and monthStep.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "minMonth")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderNumber")

    /**
     * Every local starts as null, so a key absent from the JSON leaves its property null. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): EvocaLoanCreateResponse {
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var amountStep: Double? = null
        var minMonth: Int? = null
        var maxMonth: Int? = null
        var monthStep: Int? = null
        var orderNumber: String? = null
        var amount: Double? = null
        var percent: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not in the
            // list.
            when (reader.selectName(options)) {
                0 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                1 -> maxAmount = nullableDoubleAdapter.fromJson(reader)
                2 -> amountStep = nullableDoubleAdapter.fromJson(reader)
                3 -> minMonth = nullableIntAdapter.fromJson(reader)
                4 -> maxMonth = nullableIntAdapter.fromJson(reader)
                5 -> monthStep = nullableIntAdapter.fromJson(reader)
                6 -> orderNumber = nullableStringAdapter.fromJson(reader)
                7 -> amount = nullableDoubleAdapter.fromJson(reader)
                8 -> percent = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Skipping both the name and the value consumes an unknown entry such as
                    // "extra": {"a": 1} whole, so the loop can go on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} yields an instance with all nine properties
        // null.
        return EvocaLoanCreateResponse(
                minAmount = minAmount,
                maxAmount = maxAmount,
                amountStep = amountStep,
                minMonth = minMonth,
                maxMonth = maxMonth,
                monthStep = monthStep,
                orderNumber = orderNumber,
                amount = amount,
                percent = percent
        )
    }

    /**
     * Only a null top-level value is rejected here; null properties inside a non-null value are
     * written by the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: EvocaLoanCreateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min_amount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("max_amount")
        nullableDoubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("amount_step")
        nullableDoubleAdapter.toJson(writer, value_.amountStep)
        writer.name("min_month")
        nullableIntAdapter.toJson(writer, value_.minMonth)
        writer.name("max_month")
        nullableIntAdapter.toJson(writer, value_.maxMonth)
        writer.name("month_step")
        nullableIntAdapter.toJson(writer, value_.monthStep)
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.endObject()
    }

    /**
     * 45 is the StringBuilder's initial capacity, which is enough for the whole label.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EvocaLoanCreateResponse").append(')')
    }
}
