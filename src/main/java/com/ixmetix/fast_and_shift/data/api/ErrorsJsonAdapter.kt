/*
 * Reads and writes an Errors object holding the username and password strings. fromJson creates an
 * Errors with its no-argument constructor. It then overwrites username and password only when the
 * JSON has those keys, so a missing key keeps the constructor's value while an explicit null
 * stores null. Unknown keys are skipped. toJson always writes both keys and needs a non-null
 * value.
 */
package com.ixmetix.fast_and_shift.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorsJsonAdapter(moshi: Moshi) :
        JsonAdapter<Errors>() {
    private val options: JsonReader.Options

    private val stringAdapter: JsonAdapter<String>

    init {
        // Index 0 is "username" and index 1 is "password".
        options = JsonReader.Options.of("username", "password")
        // The same String adapter reads and writes both fields.
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "username")
    }

    override fun fromJson(reader: JsonReader): Errors? {
        var username: String? = null
        var password: String? = null

        // Built before any key is read, so the result exists even for an empty object {}.
        var result: Errors = Errors()
        var isSet_username: Boolean = false
        var isSet_password: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    isSet_username = true
                }
                1 -> {
                    password = stringAdapter.fromJson(reader)
                    isSet_password = true
                }
                -1 -> {
                    // A key other than the two options is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The flags let an absent key keep the value from Errors().
        if(isSet_username) {
        result.username = username
        }
        if(isSet_password) {
        result.password = password
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value_: Errors?) {
        // Callers wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
                    )
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)

        writer.name("password")
        stringAdapter.toJson(writer, value_.password)

        writer.endObject()
    }

    override fun toString(): String {
        // 28 is the exact length of "GeneratedJsonAdapter(Errors)".
        return buildString(28) {
            append("GeneratedJsonAdapter(").append("Errors").append(')')
        }
    }
}
