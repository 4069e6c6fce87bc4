/*
 * Converts OtpError to and from JSON objects with Moshi. fromJson walks the object's keys once and
 * matches each against a fixed name table, holding the values in locals. It then builds the data
 * class from its three constructor fields. Afterwards it assigns the four inherited properties,
 * but only those whose keys appeared, as tracked in a bit mask. toJson writes all seven keys in a
 * fixed order, and every value goes through one shared String adapter.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OtpErrorJsonAdapter(moshi: Moshi) : JsonAdapter<OtpError>() {
    /**
     * An index in this table is the branch number in fromJson and, for inherited fields, the bit
     * position in mask0, so reordering names means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "username", "code",
            "tag", "title", "level", "error_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sendEmail")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("OtpError").append(')')
    }

    override fun fromJson(reader: JsonReader): OtpError {
        // Bit n is set when option n was present, and only bits 3 to 6 are used; for example,
        // {"tag":"x"} gives 0x8.
        var mask0 = 0
        var sendEmail: String? = null
        var username: String? = null
        var code: String? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again, so its last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> sendEmail = stringAdapter.fromJson(reader)
                1 -> username = stringAdapter.fromJson(reader)
                2 -> code = stringAdapter.fromJson(reader)
                3 -> {
                    tag = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x10
                }
                5 -> {
                    level = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x20
                }
                6 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    mask0 = mask0 or 0x40
                }
            }
        }
        reader.endObject()
        return OtpError(
                sendEmail = sendEmail,
                username = username,
                code = code
        ).apply {
            // An absent key keeps whatever the newly built object already holds, while a present
            // key replaces it even when the value read was JSON null.
            this.tag = if (mask0 and 0x8 == 0) this.tag else tag
            this.title = if (mask0 and 0x10 == 0) this.title else title
            this.level = if (mask0 and 0x20 == 0) this.level else level
            this.errorCode = if (mask0 and 0x40 == 0) this.errorCode else errorCode
        }
    }

    /**
     * Null input is rejected here, so callers that may pass null need the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OtpError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, null values included, and the writer's serializeNulls setting
        // decides whether null pairs reach the output.
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.sendEmail)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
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
