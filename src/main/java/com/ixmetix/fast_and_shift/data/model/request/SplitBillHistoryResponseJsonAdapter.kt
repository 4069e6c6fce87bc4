/*
 * Converts SplitBillHistoryResponse to and from JSON with Moshi's streaming reader and writer. The
 * list and the nullable total are handled by adapters taken from the Moshi instance when the
 * adapter is built. When reading, "history" must be present and non-null, while "total_amount" may
 * be absent or null. Unknown keys are skipped. When writing, both keys are emitted in a fixed
 * order: history first, then total_amount.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SplitBillHistoryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplitBillHistoryResponse>() {
    /**
     * The position of each name sets the index selectName returns, so 0 means "history" and 1
     * means "total_amount" in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("history",
        "total_amount")

    private val listOfSplitBillSponsorsResponseAdapter:
            JsonAdapter<List<SplitBillSponsorsResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            SplitBillSponsorsResponse::class.java), emptySet(), "history")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "totalAmount")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SplitBillHistoryResponse" +
            ")"

    override fun fromJson(reader: JsonReader): SplitBillHistoryResponse {
        var history: List<SplitBillSponsorsResponse>? = null
        var totalAmount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for history fails here at once, instead of leaving the
                    // variable null.
                    history = listOfSplitBillSponsorsResponseAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("history", "history", reader)
                }
                1 -> {
                    totalAmount = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // If the key never appeared, history is still null and missingProperty is thrown. For
        // example, {"total_amount": 5} fails, while {"history": []} gives an empty list and a null
        // total.
        return SplitBillHistoryResponse(
            history = history ?: throw Util.missingProperty("history", "history", reader),
            totalAmount = totalAmount)
    }

    override fun toJson(writer: JsonWriter, value_: SplitBillHistoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("history")
        listOfSplitBillSponsorsResponseAdapter.toJson(writer, value_.history)
        writer.name("total_amount")
        nullableDoubleAdapter.toJson(writer, value_.totalAmount)
        writer.endObject()
    }
}
