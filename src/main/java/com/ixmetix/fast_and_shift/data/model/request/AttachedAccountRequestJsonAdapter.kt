/*
 * Reads and writes AttachedAccountRequest as JSON. A nullable String delegate handles account_guid
 * and a Double delegate handles amount. fromJson keeps amount in a nullable local so it can tell a
 * missing key from a present one. It fails in two ways: an explicit JSON null for amount throws
 * unexpectedNull at once, and an absent amount throws missingProperty after the object is read.
 * account_guid may be absent or null. toJson writes both keys.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachedAccountRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttachedAccountRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("account_guid",
        "amount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accountID")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "amount")

    override fun fromJson(reader: JsonReader): AttachedAccountRequest {
        var accountID: String? = null
        // Null here means amount has not been seen yet; a value of 0.0 still counts as present.
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountID = nullableStringAdapter.fromJson(reader)
                1 -> amount = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttachedAccountRequest(
            accountID = accountID,
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AttachedAccountRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("account_guid")
        nullableStringAdapter.toJson(writer, value.accountID)
        writer.name("amount")
        doubleAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttachedAccountRequest)"
}
