/*
 * Converts FastExHistoryResponse to and from a JSON object holding a transactions list and four
 * optional paging integers. fromJson reads keys in any order into locals, skips unknown ones, and
 * builds the response once the object ends. toJson writes all five keys in a fixed order. The list
 * and integer delegates come from the Moshi instance passed to the constructor.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Transforms FastExHistoryResponse instances from and to JSON.
 */
class FastExHistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FastExHistoryResponse>() {
    /**
     * Indexes here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "transactions", "total_pages", "current_page", "next_page", "per_page"
    )

    /**
     * Uses a parameterized List<FastexTransaction> type, so Moshi supplies a collection adapter
     * that reads each element with the FastexTransaction adapter.
     */
    private val listOfFastexTransactionAdapter: JsonAdapter<List<FastexTransaction>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FastexTransaction::class.java),
            emptySet(), "transactions"
        )

    /**
     * One boxed Int adapter serves all four paging fields, so each accepts JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "totalPages")

    override fun fromJson(reader: JsonReader): FastExHistoryResponse {
        reader.beginObject()
        var transactions: List<FastexTransaction>? = null
        var totalPages: Int? = null
        var currentPage: Int? = null
        var nextPage: Int? = null
        var perPage: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for transactions fails here with unexpectedNull, while a
                // missing key is caught after the loop.
                0 -> {
                    transactions = listOfFastexTransactionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("transactions", "transactions", reader)
                }
                1 -> totalPages = nullableIntAdapter.fromJson(reader)
                2 -> currentPage = nullableIntAdapter.fromJson(reader)
                3 -> nextPage = nullableIntAdapter.fromJson(reader)
                4 -> perPage = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are consumed so the reader stays positioned at the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Throws missingProperty when the object had no transactions key, for example
        // {"total_pages": 3}.
        val safeTransactions = transactions ?: throw Util.missingProperty("transactions", "transactions", reader)

        return FastExHistoryResponse(safeTransactions, totalPages, currentPage, nextPage, perPage)
    }

    override fun toJson(writer: JsonWriter, value_: FastExHistoryResponse?) {
        // Writing null requires wrapping this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("transactions")
        listOfFastexTransactionAdapter.toJson(writer, value_.transactions)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPages)
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("next_page")
        nullableIntAdapter.toJson(writer, value_.nextPage)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)
        writer.endObject()
    }

    /**
     * Capacity 43 equals the length of GeneratedJsonAdapter(FastExHistoryResponse).
     */
    override fun toString(): String = StringBuilder(43)
        .append("GeneratedJsonAdapter(")
        .append("FastExHistoryResponse")
        .append(')')
        .toString()
}
