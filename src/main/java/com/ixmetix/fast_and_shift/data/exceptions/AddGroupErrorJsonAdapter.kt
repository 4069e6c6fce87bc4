/*
 * Converts AddGroupError to and from JSON objects with Moshi. fromJson reads each known key into a
 * local variable and builds the object from status and errors. It then assigns tag, title, level
 * and errorCode only for keys that appeared. toJson writes the same six keys in a fixed order, all
 * through one String adapter.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [AddGroupError].
 */
class AddGroupErrorJsonAdapter(moshi: Moshi) : JsonAdapter<AddGroupError>() {
    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this order; the error_code key maps to the errorCode property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "errors", "tag", "title", "level", "error_code")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    override fun fromJson(reader: JsonReader): AddGroupError {
        var value0: String? = null
        var value1: String? = null
        var value2: String? = null
        var value3: String? = null
        var value4: String? = null
        var value5: String? = null
        // These flags separate an absent key from an explicit JSON null: for {"tag": null},
        // isPresent2 is true and tag is set to null, while a missing tag leaves the property
        // untouched.
        var isPresent2 = false
        var isPresent3 = false
        var isPresent4 = false
        var isPresent5 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> value0 = stringAdapter.fromJson(reader)

                1 -> value1 = stringAdapter.fromJson(reader)

                2 -> {
                    value2 = stringAdapter.fromJson(reader)
                    isPresent2 = true
                }

                3 -> {
                    value3 = stringAdapter.fromJson(reader)
                    isPresent3 = true
                }

                4 -> {
                    value4 = stringAdapter.fromJson(reader)
                    isPresent4 = true
                }

                5 -> {
                    value5 = stringAdapter.fromJson(reader)
                    isPresent5 = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status and errors are constructor arguments, and a key that is missing stays null.
        val result = AddGroupError(
            value0,
            value1,
        )
        // The other four are not primary constructor parameters, so they can only be assigned
        // after construction.
        if (isPresent2) {
            result.tag = value2
        }
        if (isPresent3) {
            result.title = value3
        }
        if (isPresent4) {
            result.level = value4
        }
        if (isPresent5) {
            result.errorCode = value5
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AddGroupError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("errors")
        stringAdapter.toJson(writer, value_.errors)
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
     * The initial capacity of 35 is the exact length: 21 characters for the prefix, 13 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("AddGroupError")
        append(')')
    }
}
