/*
 * Converts RefillAccountReqBody to and from a JSON object with Moshi, mapping snake_case keys onto
 * its four properties. Reading matches each key against a fixed options table and keeps the values
 * in local variables. The body is built only after the object closes. Writing emits all four keys
 * in the same order. amount is the only required field, while the three string fields accept null
 * or absence.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefillAccountReqBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefillAccountReqBody>() {
    /**
     * Index order here is what the when branches in fromJson rely on: 0 is amount through 3 for
     * payment_method_id, so reordering this list means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "account_guid", "payment_method", "payment_method_id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "amount")
    /**
     * One nullable adapter serves all three string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accountGuid")

    override fun fromJson(reader: JsonReader): RefillAccountReqBody {
        var amount: Double? = null
        var accountGuid: String? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for amount fails here, while a missing amount key fails
                // later, when the body is constructed.
                0 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> accountGuid = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                3 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1; both name and value are skipped so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefillAccountReqBody(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            accountGuid = accountGuid,
            paymentMethod = paymentMethod,
            paymentMethodId = paymentMethodId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RefillAccountReqBody?,
    ) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("amount").also { doubleAdapter.toJson(writer, value_.amount) }
        writer.name("account_guid").also { nullableStringAdapter.toJson(writer, value_.accountGuid) }
        writer.name("payment_method").also { nullableStringAdapter.toJson(writer, value_.paymentMethod) }
        writer.name("payment_method_id").also { nullableStringAdapter.toJson(writer, value_.paymentMethodId) }
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("RefillAccountReqBody").append(')')
        }
}
