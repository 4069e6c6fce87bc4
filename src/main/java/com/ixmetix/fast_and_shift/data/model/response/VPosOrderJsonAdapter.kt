/*
 * Converts VPosOrder to and from JSON by mapping each snake_case key to an index in a precomputed
 * option table and passing values to three shared nullable adapters. Every field is nullable and
 * has no default, so fromJson starts all locals at null and fills in whichever keys appear. It
 * then calls the primary constructor directly, with no mask or reflection. toJson writes all seven
 * keys in a fixed order and emits nulls for missing values.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VPosOrderJsonAdapter(moshi: Moshi) : JsonAdapter<VPosOrder>() {

    /**
     * The index order here drives the when branches in fromJson; reordering names without updating
     * those branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order_guid", "amount", "description", "order_number", "merchant_name", "status", "allowed_payment_methods"
    )

    /**
     * This one String adapter serves all five string fields, both when reading and when writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "orderGuid")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null decodes to null instead of
     * failing as a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "amount")

    private val nullableAllowedPaymentMethodsAdapter: JsonAdapter<AllowedPaymentMethods?> =
        moshi.adapter(AllowedPaymentMethods::class.java, emptySet(), "allowedPaymentMethods")

    override fun fromJson(reader: JsonReader): VPosOrder {
        var orderGuid: String? = null
        var amount: Int? = null
        var description: String? = null
        var orderNumber: String? = null
        var merchantName: String? = null
        var status: String? = null
        var allowedPaymentMethods: AllowedPaymentMethods? = null

        reader.beginObject()

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderGuid = nullableStringAdapter.fromJson(reader)
                1 -> amount = nullableIntAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> orderNumber = nullableStringAdapter.fromJson(reader)
                4 -> merchantName = nullableStringAdapter.fromJson(reader)
                5 -> status = nullableStringAdapter.fromJson(reader)
                6 -> allowedPaymentMethods = nullableAllowedPaymentMethodsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Keys that never appeared stay null; for example, an object with only amount 100 yields a
        // VPosOrder with amount 100 and every other field null.
        return VPosOrder(
            orderGuid,
            amount,
            description,
            orderNumber,
            merchantName,
            status,
            allowedPaymentMethods
        )
    }

    override fun toJson(writer: JsonWriter, value_: VPosOrder?) {
        // Null input throws; a caller must wrap this adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("order_guid")
        nullableStringAdapter.toJson(writer, value_.orderGuid)
        writer.name("amount")
        nullableIntAdapter.toJson(writer, value_.amount)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.name("merchant_name")
        nullableStringAdapter.toJson(writer, value_.merchantName)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("allowed_payment_methods")
        nullableAllowedPaymentMethodsAdapter.toJson(writer, value_.allowedPaymentMethods)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(31)
        .append("GeneratedJsonAdapter(").append("VPosOrder").append(')')
        .toString()
}
