/*
 * Reads and writes ReplenishError as a JSON object through Moshi, using one String adapter for
 * every value. fromJson consumes keys in any order, skips unknown ones and builds the object from
 * amount alone. It then copies tag, title, level and error_code onto the object, but only for keys
 * it actually saw, as recorded in mask0. toJson emits all five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReplenishErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ReplenishError>() {
    /**
     * Positions here drive the when branches and mask bits below, and amount at index 0 is a
     * constructor argument that needs no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "tag", "title",
            "level", "error_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "amount")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ReplenishError").append(')')
    }

    override fun fromJson(reader: JsonReader): ReplenishError {
        // Bits 1 to 4 mark tag, title, level and error_code; for example,
        // {"amount":"5","level":"w"} leaves mask0 at 0x8.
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
                    // Skipping the value as well keeps the reader aligned on the next name.
                    reader.skipValue()
                }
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
        return ReplenishError(
                amount = amount
        ).apply {
            // A clear bit leaves the inherited property as constructed, so a missing key never
            // resets it to null.
            this.tag = if (mask0 and 0x2 == 0) this.tag else tag
            this.title = if (mask0 and 0x4 == 0) this.title else title
            this.level = if (mask0 and 0x8 == 0) this.level else level
            this.errorCode = if (mask0 and 0x10 == 0) this.errorCode else errorCode
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReplenishError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the option table, and null values pass through the
        // String adapter like any other.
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
