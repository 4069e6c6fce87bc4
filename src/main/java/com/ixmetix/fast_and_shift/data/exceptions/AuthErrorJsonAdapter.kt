/*
 * Reads and writes AuthError as a flat JSON object with nine string keys. fromJson buffers each
 * value by its index in options and builds AuthError from username, message, password, email and
 * code. It then sets tag, title, level and errorCode only for keys that appeared. toJson writes
 * all nine keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthError>() {
    /**
     * A name's position here is the number it matches in fromJson's when, so reordering or adding
     * names means renumbering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username",
        "message",
        "password",
        "email",
        "code",
        "tag",
        "title",
        "level",
        "error_code"
    )

    /**
     * One adapter serves all nine properties, since each is String?; a JSON null value is read as
     * null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "username")

    override fun fromJson(reader: JsonReader): AuthError {
        reader.beginObject()
        var username: String? = null
        var message: String? = null
        var password: String? = null
        var email: String? = null
        var code: String? = null
        var tag: String? = null
        var hasTag = false
        var title: String? = null
        var hasTitle = false
        var level: String? = null
        var hasLevel = false
        var errorCode: String? = null
        var hasErrorCode = false
        // A repeated key is read again, so its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 marks an unknown name; skipping both the name and its value moves
                    // on to the next key instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    username = stringAdapter.fromJson(reader)
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                }
                2 -> {
                    password = stringAdapter.fromJson(reader)
                }
                3 -> {
                    email = stringAdapter.fromJson(reader)
                }
                4 -> {
                    code = stringAdapter.fromJson(reader)
                }
                5 -> {
                    tag = stringAdapter.fromJson(reader)
                    hasTag = true
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                    hasTitle = true
                }
                7 -> {
                    level = stringAdapter.fromJson(reader)
                    hasLevel = true
                }
                8 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    hasErrorCode = true
                }
            }
        }
        reader.endObject()
        // A constructor key missing from the JSON passes null, so no key is required.
        val result = AuthError(
            username = username,
            message = message,
            password = password,
            email = email,
            code = code
        )
        // The flag separates an absent key from an explicit null: {"tag": null} sets tag to null,
        // while {} leaves it as it was after construction.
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

    override fun toJson(writer: JsonWriter, value_: AuthError?) {
        // Null input throws; wrapping the adapter with nullSafe() writes JSON null instead. Null
        // properties are still passed on, and the writer's serializeNulls setting decides whether
        // their keys appear.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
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

    /**
     * 31 is the exact length: 21 characters of "GeneratedJsonAdapter(", 9 of "AuthError" and 1 for
     * ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AuthError").append(')')
    }
}
