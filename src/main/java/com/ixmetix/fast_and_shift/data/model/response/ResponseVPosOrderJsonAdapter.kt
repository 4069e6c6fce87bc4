/*
 * Converts ResponseVPosOrder to and from a JSON object with status, order and message keys.
 * Strings go through one shared nullable String adapter. The nested order object is handed to
 * whatever adapter Moshi supplies for VPosOrder, so its fields are parsed there.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResponseVPosOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseVPosOrder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "order", "message")
    /**
     * Used for both status and message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")
    private val nullableVPosOrderAdapter: JsonAdapter<VPosOrder?> = moshi.adapter(VPosOrder::class.java,
        emptySet(), "order")

    /**
     * Keys may come in any order; any missing one stays null, and unknown ones are skipped with
     * their whole value.
     */
    override fun fromJson(reader: JsonReader): ResponseVPosOrder {
        var status: String? = null
        var order: VPosOrder? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> order = nullableVPosOrderAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseVPosOrder(status, order, message)
    }

    /**
     * Output key order is fixed as status, order, message.
     */
    override fun toJson(writer: JsonWriter, value_: ResponseVPosOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("order")
        nullableVPosOrderAdapter.toJson(writer, value_.order)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * 39 equals the result's length: 21 for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ResponseVPosOrder").append(')')
    }
}
