/*
 * Maps TransferRequest to and from a JSON object with a single wallet key. The nested object is
 * delegated to whatever adapter Moshi supplies for Wallet. Unknown keys are skipped on read.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransferRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TransferRequest>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(TransferRequest)"
    }

    private val options: JsonReader.Options = JsonReader.Options.of("wallet")
    /**
     * Resolved once at construction; every Wallet value in both directions goes through it.
     */
    private val nullableWalletAdapter: JsonAdapter<Wallet?> = moshi.adapter(Wallet::class.java, emptySet(), "wallet")

    /**
     * An object without a wallet key, or with wallet set to null, yields a TransferRequest whose
     * wallet is null.
     */
    override fun fromJson(reader: JsonReader): TransferRequest {
        var wallet: Wallet? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> wallet = nullableWalletAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TransferRequest(
            wallet = wallet
        )
    }

    /**
     * Always writes the wallet key, delegating null handling for the nested value to the Wallet
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: TransferRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wallet")
        nullableWalletAdapter.toJson(writer, value.wallet)
        writer.endObject()
    }
}
