/*
 * Converts BaseError to and from a JSON object with four string keys. fromJson collects values by
 * their index in options, creates an empty BaseError and then sets only the properties whose keys
 * were present. toJson writes the four keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BaseError>() {
    /**
     * Positions 0 to 3 here are the branch numbers in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "title", "level", "error_code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "tag")

    override fun fromJson(reader: JsonReader): BaseError {
        reader.beginObject()
        var tag: String? = null
        var hasTag = false
        var title: String? = null
        var hasTitle = false
        var level: String? = null
        var hasLevel = false
        var errorCode: String? = null
        var hasErrorCode = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys (index -1) are skipped together with their values, so extra
                    // fields don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    hasTag = true
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    hasTitle = true
                }
                2 -> {
                    level = stringAdapter.fromJson(reader)
                    hasLevel = true
                }
                3 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    hasErrorCode = true
                }
            }
        }
        reader.endObject()
        // Properties are set after the no-argument constructor runs; a key absent from the JSON
        // keeps the class default, which is null for all four.
        val result = BaseError()
        if (hasTag) {
            result.tag = tag
        }
        if (hasTitle) {
            result.title = title
        }
        if (hasLevel) {
            result.level = level
        }
        if (hasErrorCode) {
            result.errorCode = errorCode
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BaseError?) {
        // Null input throws; use nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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

    /**
     * 31 = 21 characters of prefix + 9 of "BaseError" + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("BaseError").append(')')
    }
}
