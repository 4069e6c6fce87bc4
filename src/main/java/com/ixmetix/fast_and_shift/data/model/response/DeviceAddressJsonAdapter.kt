/*
 * Converts DeviceAddress to and from a JSON object with the keys addressType, id, latitude and
 * longitude. fromJson reads the keys in any order into local nullable variables, then builds the
 * object after the closing brace, rejecting a missing or null coordinate. toJson writes the four
 * names in a fixed order. Both directions share the options table and the two delegate adapters,
 * which are built once from the given Moshi instance.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceAddressJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceAddress>() {
    /**
     * The index of each name here is the case number in fromJson's when, so adding or reordering
     * keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addressType",
            "id", "latitude", "longitude")

    /**
     * The boxed Integer type lets this one adapter carry null for both addressType and id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "addressType")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
            emptySet(), "latitude")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DeviceAddress").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceAddress {
        var addressType: Int? = null
        var id: Int? = null
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins; an unknown
            // key gives -1 and is skipped along with its value.
            when (reader.selectName(this.options)) {
                0 -> addressType = this.nullableIntAdapter.fromJson(reader)
                1 -> id = this.nullableIntAdapter.fromJson(reader)
                2 -> latitude = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("latitude", "latitude", reader)
                3 -> longitude = this.doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("longitude", "longitude", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A coordinate that never appeared still fails here: for example, {"latitude":1.5} leaves
        // longitude null, so missingProperty is thrown.
        return DeviceAddress(
                addressType = addressType,
                id = id,
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceAddress?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addressType")
        this.nullableIntAdapter.toJson(writer, value_.addressType)
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("latitude")
        this.doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        this.doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
