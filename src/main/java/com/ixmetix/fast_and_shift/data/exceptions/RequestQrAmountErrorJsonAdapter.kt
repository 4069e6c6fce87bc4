/*
 * Serializes RequestQrAmountError to and from a JSON object with Moshi. Reading visits keys in
 * whatever order they arrive, drops unrecognized ones and creates the object from amount.
 * Afterwards it assigns the inherited tag, title, level and error_code only where mask0 records
 * that the key was present. Writing outputs the same five keys in table order, with every value
 * going through the single String adapter.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestQrAmountErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RequestQrAmountError>() {
    /**
     * A table index equals its when branch, and for indices 1 to 4 it is also the mask bit, 1 shl
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "tag", "title",
            "level", "error_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "amount")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RequestQrAmountError").append(')')
    }

    override fun fromJson(reader: JsonReader): RequestQrAmountError {
        // For example, {"tag":"a","error_code":"b"} sets 0x2 and 0x10, so mask0 = 0x12, and title
        // and level keep their constructed values.
        var mask0 = 0
        var amount: String? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // amount is a constructor argument and needs no presence bit, so a missing key
                // simply passes null.
                0 -> amount = stringAdapter.fromJson(reader)
                1 -> {
                    tag = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x2
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x4
                }
                3 -> {
                    level = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
            }
        }
        reader.endObject()
        return RequestQrAmountError(
                amount = amount
        ).apply {
            // Testing bits instead of nullness lets an explicit JSON null still overwrite a
            // property, while an absent key does not.
            this.tag = if (mask0 and 0x2 == 0) this.tag else tag
            this.title = if (mask0 and 0x4 == 0) this.title else title
            this.level = if (mask0 and 0x8 == 0) this.level else level
            this.errorCode = if (mask0 and 0x10 == 0) this.errorCode else errorCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestQrAmountError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written even for null values, and the writer's serializeNulls setting
        // decides whether null pairs appear.
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
