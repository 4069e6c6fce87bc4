/*
 * Reads and writes ChangePassError as a JSON object with six string keys. fromJson gathers values
 * by their index in options and builds the object from password and password_confirmation. It then
 * sets the four inherited properties only for keys that appeared. toJson emits all six keys in one
 * fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePassErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChangePassError>() {
    /**
     * "password_confirmation" must stay at index 1 to reach passwordConfirmation, because the when
     * in fromJson uses these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "password",
        "password_confirmation",
        "tag",
        "title",
        "level",
        "error_code"
    )

    /**
     * Shared adapter for every property; a JSON null value is read as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "password")

    override fun fromJson(reader: JsonReader): ChangePassError {
        reader.beginObject()
        var password: String? = null
        var passwordConfirmation: String? = null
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
                    // Index -1 means an unknown name; skipping both the name and its value moves
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    password = stringAdapter.fromJson(reader)
                }
                1 -> {
                    passwordConfirmation = stringAdapter.fromJson(reader)
                }
                2 -> {
                    tag = stringAdapter.fromJson(reader)
                    hasTag = true
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    hasTitle = true
                }
                4 -> {
                    level = stringAdapter.fromJson(reader)
                    hasLevel = true
                }
                5 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    hasErrorCode = true
                }
            }
        }
        reader.endObject()
        // A missing password or confirmation becomes null, since nothing is checked for presence.
        val result = ChangePassError(
            password = password,
            passwordConfirmation = passwordConfirmation
        )
        // Assigned only when the key was read: {"level": null} sets level to null, while {} leaves
        // it at the BaseError default.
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

    override fun toJson(writer: JsonWriter, value_: ChangePassError?) {
        // Null input throws; nullSafe() is the way to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        // The JSON name differs from the property name, matching the @Json annotation on
        // ChangePassError.
        writer.name("password_confirmation")
        stringAdapter.toJson(writer, value_.passwordConfirmation)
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
     * 37 = 21 characters of prefix + 15 of "ChangePassError" + 1 for ")".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ChangePassError").append(')')
    }
}
