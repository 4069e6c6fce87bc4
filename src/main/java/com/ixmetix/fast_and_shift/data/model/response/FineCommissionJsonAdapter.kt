/*
 * Converts FineCommission to and from a JSON object with "value", "type" and "calculated" keys.
 * Two nullable adapters, one for Double and one for String, are shared across the fields. fromJson
 * fills locals as names appear and constructs the result after endObject. toJson always writes all
 * three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FineCommissionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FineCommission>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value",
        "type", "calculated")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null decodes to null instead of failing
     * as it would for a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
        emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "type")

    override fun fromJson(reader: JsonReader): FineCommission {
        var value: Double? = null
        var type: String? = null
        var calculated: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the options order (0 value, 1 type, 2 calculated); for example,
            // {"calculated":2.5,"type":"p"} leaves value null.
            when (reader.selectName(options)) {
                0 -> value = nullableDoubleAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> calculated = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FineCommission(
            value = value,
            type = type,
            calculated = calculated
        )
    }

    override fun toJson(writer: JsonWriter, value_: FineCommission?) {
        if (value_ == null) {
            // Writing null requires a .nullSafe() wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        nullableDoubleAdapter.toJson(writer, value_.value)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("calculated")
        nullableDoubleAdapter.toJson(writer, value_.calculated)
        writer.endObject()
    }

    /**
     * 36 is the length of "GeneratedJsonAdapter(FineCommission)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("FineCommission").append(')')
    }
}
