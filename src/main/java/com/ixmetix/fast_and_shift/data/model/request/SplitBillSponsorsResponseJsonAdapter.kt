/*
 * Converts SplitBillSponsorsResponse to and from JSON with Moshi and maps the snake_case amount
 * keys onto camelCase properties. Every property is nullable and none has a default, so fromJson
 * calls the primary constructor directly, with no bitmask or reflection. A missing key and an
 * explicit null both leave the property null.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SplitBillSponsorsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SplitBillSponsorsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "username",
        "amount_requested",
        "amount_approved",
    )

    /**
     * Shared by name and username, just as nullableDoubleAdapter is shared by both amounts.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "amountRequested"
    )

    override fun fromJson(reader: JsonReader): SplitBillSponsorsResponse {
        reader.beginObject()

        var name: String? = null
        var username: String? = null
        var amountRequested: Double? = null
        var amountApproved: Double? = null

        while (reader.hasNext()) {
            // Indices follow the options order, and unrecognised keys (-1) are skipped along with
            // their values.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> username = nullableStringAdapter.fromJson(reader)
                2 -> amountRequested = nullableDoubleAdapter.fromJson(reader)
                3 -> amountApproved = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SplitBillSponsorsResponse(
            name = name,
            username = username,
            amountRequested = amountRequested,
            amountApproved = amountApproved
        )
    }

    override fun toJson(writer: JsonWriter, value: SplitBillSponsorsResponse?) {
        // This adapter cannot write null itself; callers must wrap it with nullSafe() for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the JSON key names, not the Kotlin property names, in the same order as options.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("amount_requested")
        nullableDoubleAdapter.toJson(writer, value.amountRequested)
        writer.name("amount_approved")
        nullableDoubleAdapter.toJson(writer, value.amountApproved)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SplitBillSponsorsResponse").append(')')
    }
}
