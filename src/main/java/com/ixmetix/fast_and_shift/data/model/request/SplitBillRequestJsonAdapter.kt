/*
 * Reads and writes SplitBillRequest as JSON, mapping the snake_case keys onto the constructor
 * fields. Every field is nullable, so reading does not fail because a key is absent or null; such
 * fields simply stay null. One String adapter serves transactionId, attachment and notes. Unknown
 * keys are skipped, and if a key repeats, the last value read wins. toJson writes all six keys in
 * declaration order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SplitBillRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplitBillRequest>() {
    /**
     * The position of each name is the index that selectName returns. For example,
     * "beneficiary_group_id" gives 2, which the when in fromJson routes to the Long adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id",
        "total_amount", "beneficiary_group_id", "attachment", "notes", "sponsors")

    /**
     * This one adapter is reused for the three String fields: transaction_id, attachment and
     * notes.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "transactionId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalAmount")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "beneficiaryGroupId")

    private val nullableListOfSplitBillSponsorAdapter: JsonAdapter<List<SplitBillSponsor>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SplitBillSponsor::class.java), emptySet(), "sponsors")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SplitBillRequest" +
            ")"

    override fun fromJson(reader: JsonReader): SplitBillRequest {
        var transactionId: String? = null
        var totalAmount: Double? = null
        var beneficiaryGroupId: Long? = null
        var attachment: String? = null
        var notes: String? = null
        // All six locals start null, so any key missing from the input leaves that field null in
        // the result.
        var sponsors: List<SplitBillSponsor>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not listed in options, which sends control to the
            // skip branch.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the next hasNext and selectName start at the following key.
                    reader.skipValue()
                }
                0 -> {
                    transactionId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    totalAmount = nullableDoubleAdapter.fromJson(reader)
                }
                2 -> {
                    beneficiaryGroupId = nullableLongAdapter.fromJson(reader)
                }
                3 -> {
                    attachment = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // Each list element is decoded by the SplitBillSponsor adapter that Moshi
                    // resolved when this adapter was built.
                    sponsors = nullableListOfSplitBillSponsorAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Example: {"notes":"x","foo":1} produces a request with notes "x" and every other field
        // null.
        return SplitBillRequest(
            transactionId = transactionId,
            totalAmount = totalAmount,
            beneficiaryGroupId = beneficiaryGroupId,
            attachment = attachment,
            notes = notes,
            sponsors = sponsors)
    }

    override fun toJson(writer: JsonWriter, value_: SplitBillRequest?) {
        // A null top-level value is rejected here; callers must use nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.name("total_amount")
        nullableDoubleAdapter.toJson(writer, value_.totalAmount)
        writer.name("beneficiary_group_id")
        nullableLongAdapter.toJson(writer, value_.beneficiaryGroupId)
        writer.name("attachment")
        nullableStringAdapter.toJson(writer, value_.attachment)
        writer.name("notes")
        nullableStringAdapter.toJson(writer, value_.notes)
        writer.name("sponsors")
        nullableListOfSplitBillSponsorAdapter.toJson(writer, value_.sponsors)
        writer.endObject()
    }
}
