/*
 * Converts PowerFullPayBody to and from JSON with the keys rent_id, cabinet_id, payment_method and
 * payment_method_id. fromJson stores each matched name's value in a local, skips unknown keys and
 * builds the body after endObject. toJson writes all four keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [PowerFullPayBody].
 */
class PowerFullPayBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PowerFullPayBody>() {

    /**
     * The order here defines indices 0 to 3 for the when in fromJson; reordering these names
     * without reordering the branches puts values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "rent_id",
        "cabinet_id",
        "payment_method",
        "payment_method_id",
    )

    /**
     * Uses the boxed Integer type, so JSON null reads as null; a non-integer number such as 1.5
     * makes the read throw.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rentId")

    /**
     * One string adapter is shared by cabinet_id, payment_method and payment_method_id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cabinetId")

    override fun fromJson(reader: JsonReader): PowerFullPayBody {
        // Each local defaults to null, so a missing key gives null, and a key repeated in the
        // input keeps its last value.
        var rentId: Int? = null
        var cabinetId: String? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rentId = nullableIntAdapter.fromJson(reader)
                1 -> cabinetId = nullableStringAdapter.fromJson(reader)
                2 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                3 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PowerFullPayBody(rentId, cabinetId, paymentMethod, paymentMethodId)
    }

    override fun toJson(writer: JsonWriter, value: PowerFullPayBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are written as JSON null, or are left out with their names when the writer
        // does not serialize nulls.
        writer.beginObject()
        writer.name("rent_id")
        nullableIntAdapter.toJson(writer, value.rentId)
        writer.name("cabinet_id")
        nullableStringAdapter.toJson(writer, value.cabinetId)
        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.name("payment_method_id")
        nullableStringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PowerFullPayBody)"
}
