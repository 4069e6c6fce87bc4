/*
 * Converts FindWalletBody to and from a JSON object keyed by phone_number and ixmetix_id. fromJson
 * reads the fields in any order into nullable local variables and skips unknown keys. Only after
 * the object closes does it require that ixmetix_id was present. toJson writes both keys in a
 * fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Separate adapters keep phone_number nullable while ixmetix_id rejects null.
 */
class FindWalletBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FindWalletBody>() {
    /**
     * Position in this list is the index that selectName returns: 0 for phone_number and 1 for
     * ixmetix_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number",
        "ixmetix_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "phoneNumber")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "ixmeTixId")

    /**
     * The capacity of 36 is the exact length of GeneratedJsonAdapter(FindWalletBody): 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FindWalletBody").append(')') }

    override fun fromJson(reader: JsonReader): FindWalletBody {
        var phoneNumber: String? = null
        var ixmeTixId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or explicit null phone_number leaves phoneNumber null; if the key
                // appears twice, the last value read is kept.
                0 -> phoneNumber = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for ixmetix_id fails here rather than falling through to
                // the missing-property check.
                1 -> ixmeTixId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("ixmeTixId", "ixmetix_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body with only phone_number fails here because ixmetix_id was never set.
        return FindWalletBody(
            phoneNumber = phoneNumber,
            ixmeTixId = ixmeTixId ?: throw Util.missingProperty("ixmeTixId",
                "ixmetix_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FindWalletBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output key order is always phone_number then ixmetix_id, whatever order the input used.
        writer.beginObject()
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("ixmetix_id")
        stringAdapter.toJson(writer, value_.ixmeTixId)
        writer.endObject()
    }
}
