/*
 * Reads and writes ProvidersResponse for Moshi, mapping the pay, transfer and neutral keys to the
 * properties of the same names. One Service adapter serves all three keys. fromJson fills each
 * property by the key's index, skips unknown keys and leaves missing ones null, while toJson
 * writes all three names in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProvidersResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProvidersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pay", "transfer", "neutral")

    /**
     * This single adapter decodes all three fields; the pay argument only labels the first field
     * in lookup error messages.
     */
    private val nullableServiceAdapter: JsonAdapter<Service?> = moshi.adapter(
        Service::class.java,
        setOf(),
        "pay"
    )

    override fun fromJson(reader: JsonReader): ProvidersResponse {
        var pay: Service? = null
        var transfer: Service? = null
        var neutral: Service? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the order of the options table, 0 pay, 1 transfer and 2 neutral,
            // so reordering that table without changing these branches would swap fields.
            when (reader.selectName(this.options)) {
                0 ->
                    pay = this.nullableServiceAdapter.fromJson(reader)

                1 ->
                    transfer = this.nullableServiceAdapter.fromJson(reader)

                2 ->
                    neutral = this.nullableServiceAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProvidersResponse(
            pay = pay,
            transfer = transfer,
            neutral = neutral,
        )
    }

    /**
     * A null response throws instead of being written as JSON null, and all three keys are written
     * even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value_: ProvidersResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("pay")
        this.nullableServiceAdapter.toJson(writer, value_.pay)
        writer.name("transfer")
        this.nullableServiceAdapter.toJson(writer, value_.transfer)
        writer.name("neutral")
        this.nullableServiceAdapter.toJson(writer, value_.neutral)
        writer.endObject()
    }

    /**
     * The capacity 39 equals 21 characters for GeneratedJsonAdapter(, 17 for ProvidersResponse and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProvidersResponse").append(')')
    }
}
