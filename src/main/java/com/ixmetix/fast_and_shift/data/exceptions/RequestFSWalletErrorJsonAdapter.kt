/*
 * Maps RequestFSWalletError to and from JSON with Moshi, translating phone_number and ixmetix_id
 * to the phoneNumber and ixmeTixID constructor fields. fromJson gathers values for six known keys
 * in a single pass and ignores all others. It constructs the object from the two identity fields,
 * then applies the four inherited error fields conditionally through a presence mask. toJson
 * writes all six keys back under their JSON names.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestFSWalletErrorJsonAdapter(moshi: Moshi) : JsonAdapter<RequestFSWalletError>() {
    /**
     * Order is significant here: indices 2 to 5 become mask bits 0x4 to 0x20 for tag, title, level
     * and error_code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phone_number",
            "ixmetix_id", "tag", "title", "level", "error_code")

    /**
     * This one instance reads and writes every field, even though it is requested under the first
     * field's name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "phoneNumber")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RequestFSWalletError").append(')')
    }

    override fun fromJson(reader: JsonReader): RequestFSWalletError {
        // For example, {"ixmetix_id":"a","title":"t","error_code":"e"} gives mask0 = 0x8 or 0x20 =
        // 0x28.
        var mask0 = 0
        var phoneNumber: String? = null
        var ixmeTixID: String? = null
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
                0 -> phoneNumber = stringAdapter.fromJson(reader)
                1 -> ixmeTixID = stringAdapter.fromJson(reader)
                2 -> {
                    tag = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x4
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    level = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
                5 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x20
                }
            }
        }
        // The loop runs until hasNext is false, so the object is fully consumed before endObject
        // closes it.
        reader.endObject()
        return RequestFSWalletError(
                phoneNumber = phoneNumber,
                ixmeTixID = ixmeTixID
        ).apply {
            // Only masked fields are overwritten, so whatever the constructed object holds
            // survives when a key is absent.
            this.tag = if (mask0 and 0x4 == 0) this.tag else tag
            this.title = if (mask0 and 0x8 == 0) this.title else title
            this.level = if (mask0 and 0x10 == 0) this.level else level
            this.errorCode = if (mask0 and 0x20 == 0) this.errorCode else errorCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: RequestFSWalletError?) {
        // A null argument throws, so callers that may pass null need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone_number")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("ixmetix_id")
        stringAdapter.toJson(writer, value_.ixmeTixID)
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
