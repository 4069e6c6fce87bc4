/*
 * Converts RequestFSWalletResponse to and from JSON using Moshi. One nullable String adapter
 * handles both amount fields, and the details object goes to the adapter that Moshi resolves for
 * WalletDetails, so nested parsing follows however that type is handled. Both adapters are fetched
 * once when this adapter is built. fromJson maps names to fields by their index in options and
 * skips unknown names. toJson always emits the three names in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "DEPRECATION")
@OptIn(ExperimentalStdlibApi::class, ExperimentalStdlibApi::class)
public class RequestFSWalletResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RequestFSWalletResponse>() {
    /**
     * Indices 0, 1 and 2 must stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount_requested",
        "amount_approved", "details")

    /**
     * Shared by amountRequested and amountApproved.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "amountRequested")

    private val nullableWalletDetailsAdapter: JsonAdapter<WalletDetails?> = moshi.adapter(WalletDetails::class.java, emptySet(), "details")

    /**
     * Fields start as null, so missing keys stay null, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): RequestFSWalletResponse {
        var amountRequested: String? = null
        var amountApproved: String? = null
        var details: WalletDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 marks a name outside options.
            when (reader.selectName(options)) {
                0 -> amountRequested = nullableStringAdapter.fromJson(reader)
                1 -> amountApproved = nullableStringAdapter.fromJson(reader)
                2 -> details = nullableWalletDetailsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RequestFSWalletResponse(
            amountRequested = amountRequested,
            amountApproved = amountApproved,
            details = details,
        )
    }

    /**
     * Rejects a null value with an exception instead of writing JSON null.
     */
    public override fun toJson(writer: JsonWriter,
            value_: RequestFSWalletResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount_requested")
        nullableStringAdapter.toJson(writer, value_.amountRequested)
        writer.name("amount_approved")
        nullableStringAdapter.toJson(writer, value_.amountApproved)
        writer.name("details")
        nullableWalletDetailsAdapter.toJson(writer, value_.details)
        writer.endObject()
    }

    /**
     * 45 is an initial capacity hint, not a length limit.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("RequestFSWalletResponse").append(')')
    }
}
