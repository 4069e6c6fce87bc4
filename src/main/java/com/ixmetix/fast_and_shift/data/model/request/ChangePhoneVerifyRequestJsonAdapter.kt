/*
 * Converts ChangePhoneVerifyRequest to and from a JSON object with three required string fields:
 * code, token and username. A single string adapter from the Moshi instance reads and writes all
 * three. fromJson collects each field into a local, rejects an explicit null as soon as it is
 * read, rejects a missing key only after the object closes, and then builds the request. toJson
 * writes the three names in a fixed order and refuses a null value.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// JsonAdapter type used by @JsonClass(generateAdapter = true)
class ChangePhoneVerifyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePhoneVerifyRequest>() {
    /**
     * The order of these names sets the indexes that selectName returns: 0 is code, 1 is token and
     * 2 is username, while -1 means the name matched none of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "token", "username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    override fun fromJson(reader: JsonReader): ChangePhoneVerifyRequest {
        // These locals start as null so that an absent key can be found after the loop; if a key
        // appears twice, the later value overwrites the earlier one.
        var code_: String? = null
        var token_: String? = null
        var username_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code_ = stringAdapter.fromJson(reader)
                    if (code_ == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                1 -> {
                    token_ = stringAdapter.fromJson(reader)
                    if (token_ == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                2 -> {
                    username_ = stringAdapter.fromJson(reader)
                    if (username_ == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader on the next key, so
                    // extra fields from the server are ignored rather than failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject, so keys may come in any order; for example
        // {"code":"1","token":"t"} passes the loop and then throws here for username.
        if (code_ == null) {
            throw Util.missingProperty("code", "code", reader)
        }
        if (token_ == null) {
            throw Util.missingProperty("token", "token", reader)
        }
        if (username_ == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        return ChangePhoneVerifyRequest(
            code = code_,
            token = token_,
            username = username_
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChangePhoneVerifyRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the result: 21 characters for the prefix, 24 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ChangePhoneVerifyRequest").append(')') }
}
