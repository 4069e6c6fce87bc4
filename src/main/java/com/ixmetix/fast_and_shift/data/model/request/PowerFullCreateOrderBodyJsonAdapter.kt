/*
 * Converts PowerFullCreateOrderBody to and from a JSON object with one qr_data key. Reading
 * matches each name against the options table, keeps the last qr_data value seen and skips any
 * other key. Writing always emits qr_data and then closes the object.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [PowerFullCreateOrderBody]: the single `qr_data` field (nullable String, default null).
 */
class PowerFullCreateOrderBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PowerFullCreateOrderBody>() {

    /**
     * Index 0 here is the branch number used by the when in fromJson, so adding a name here needs
     * a matching branch there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("qr_data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "qrData")

    override fun fromJson(reader: JsonReader): PowerFullCreateOrderBody {
        // Stays null when qr_data is absent or is JSON null, so an empty object {} yields
        // PowerFullCreateOrderBody(null).
        var qrData: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> qrData = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PowerFullCreateOrderBody(qrData)
    }

    override fun toJson(writer: JsonWriter, value: PowerFullCreateOrderBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qr_data")
        // A null qrData is written as JSON null, or dropped together with its name when the writer
        // does not serialize nulls.
        nullableStringAdapter.toJson(writer, value.qrData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PowerFullCreateOrderBody)"
}
