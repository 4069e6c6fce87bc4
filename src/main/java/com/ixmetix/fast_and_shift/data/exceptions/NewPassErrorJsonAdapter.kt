/*
 * Converts NewPassError to and from a JSON object with seven string keys. The three constructor
 * keys use the JSON names password_new and password_new_confirmation rather than the Kotlin
 * property names. fromJson reads the keys in any order through one shared String adapter and
 * builds the object from the three constructor values. It then copies in tag, title, level and
 * error_code only when those keys appeared. toJson writes the same seven names, so its output
 * reads back through fromJson.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Moshi adapter for [NewPassError].
 */
@Suppress("unused")
class NewPassErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewPassError>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "password", "password_new", "password_new_confirmation",
            "tag", "title", "level", "error_code"
        )

    /**
     * Every one of the seven fields is a nullable String, so this single adapter reads and writes
     * all of them.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "password"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NewPassError {
        reader.beginObject()

        // set default values
        var password: String? = null
        var passwordNew: String? = null
        var passwordNewConfirmation: String? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null

        // whether each inherited field was present
        var tagSet: Int = 0
        // The flags separate a missing key from one present with a null value, so an absent
        // inherited key leaves the property as construction set it.
        var titleSet: Int = 0
        var levelSet: Int = 0
        var errorCodeSet: Int = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.run {
                    // An unknown key returns -1 and is skipped name then value. For example, an
                    // extra "message" key is ignored without error.
                    skipName()
                    skipValue()
                }
                0 -> password = stringAdapter.fromJson(reader)
                1 -> passwordNew = stringAdapter.fromJson(reader)
                2 -> passwordNewConfirmation = stringAdapter.fromJson(reader)
                3 -> {
                    tag = stringAdapter.fromJson(reader)
                    tagSet = 1
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    titleSet = 1
                }
                5 -> {
                    level = stringAdapter.fromJson(reader)
                    levelSet = 1
                }
                6 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    errorCodeSet = 1
                }
            }
        }

        reader.endObject()

        // The constructor receives the three password texts, which are null when their keys were
        // absent. The inherited fields are assigned afterwards, and only for keys seen in the
        // input.
        return NewPassError(password, passwordNew, passwordNewConfirmation).apply {
            if (tagSet == 1) this.tag = tag
            if (titleSet == 1) this.title = title
            if (levelSet == 1) this.level = level
            if (errorCodeSet == 1) this.errorCode = errorCode
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NewPassError?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        // The output uses the JSON names, not the property names, so fromJson can match them
        // through the options table.
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("password_new")
        stringAdapter.toJson(writer, value_.passwordNew)
        writer.name("password_new_confirmation")
        stringAdapter.toJson(writer, value_.passwordNewConfirmation)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        endObject()
    }

    /**
     * 34 = 21 prefix characters + 12 for NewPassError + 1 for the closing parenthesis, the exact
     * length of the result.
     */
    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(").append("NewPassError").append(')')
        .toString()
}
