/*
 * Reads and writes the attach body as a JSON object through one shared nullable String delegate,
 * because all three fields are nullable strings. fromJson matches each key against the options
 * table by index and stores it in a local. It skips unknown keys with their values and builds the
 * body after endObject. Missing keys stay null, and a repeated key keeps its last value. toJson
 * always writes all three keys in table order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AttachFastexAccountBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttachFastexAccountBody>() {
    /**
     * Indexes 0 to 2 must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "ft_client_id",
            "ft_address",
            "ft_2fa",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "clientId",
        )

    override fun fromJson(reader: JsonReader): AttachFastexAccountBody {
        var clientId: String? = null
        var address: String? = null
        var twoFactorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = nullableStringAdapter.fromJson(reader)
                1 -> address = nullableStringAdapter.fromJson(reader)
                2 -> twoFactorCode = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AttachFastexAccountBody(
            clientId = clientId,
            address = address,
            twoFactorCode = twoFactorCode
        )
    }

    override fun toJson(writer: JsonWriter, value: AttachFastexAccountBody?) {
        // Throws instead of writing null; wrap the adapter with nullSafe() to accept null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ft_client_id")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("ft_address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("ft_2fa")
        nullableStringAdapter.toJson(writer, value.twoFactorCode)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AttachFastexAccountBody)"
}
