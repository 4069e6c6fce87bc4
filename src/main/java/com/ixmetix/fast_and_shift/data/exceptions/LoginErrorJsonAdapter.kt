/*
 * Converts LoginError to and from a JSON object keyed username, password, tag, title, level and
 * error_code. fromJson reads the object once, matches each key by its index in the options table,
 * and reads every value through one shared nullable String adapter. It then builds the object from
 * the two constructor fields and copies in the four inherited fields only when their keys
 * appeared. toJson writes all six keys in a fixed order and refuses a null value.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Moshi adapter for [LoginError].
 */
@Suppress("unused")
class LoginErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginError>() {

    /**
     * Index order must match the when branches in fromJson, where 0 is username and 5 is
     * error_code. Reordering one side without the other sends values into the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("username", "password", "tag", "title", "level", "error_code")

    /**
     * One String adapter serves all six fields, because each of them is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "username"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoginError {
        reader.beginObject()

        // set default values
        var username: String? = null
        var password: String? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null

        // whether each inherited field was present
        var tagSet: Int = 0
        // A flag stays 0 when its key is absent, so the inherited property keeps whatever value
        // construction left rather than being set to null.
        var titleSet: Int = 0
        var levelSet: Int = 0
        var errorCodeSet: Int = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.run {
                    // selectName leaves an unmatched name unread, so skipName must run before
                    // skipValue; unknown keys are dropped instead of failing the parse.
                    skipName()
                    skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one, so the last
                // occurrence wins.
                0 -> username = stringAdapter.fromJson(reader)
                1 -> password = stringAdapter.fromJson(reader)
                2 -> {
                    tag = stringAdapter.fromJson(reader)
                    tagSet = 1
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    titleSet = 1
                }
                4 -> {
                    level = stringAdapter.fromJson(reader)
                    levelSet = 1
                }
                5 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    errorCodeSet = 1
                }
            }
        }

        reader.endObject()

        // Inherited fields are assigned after construction because the constructor takes only
        // username and password. A key that was present overwrites the property even when the
        // value read for it is null.
        return LoginError(username, password).apply {
            if (tagSet == 1) this.tag = tag
            if (titleSet == 1) this.title = title
            if (levelSet == 1) this.level = level
            if (errorCodeSet == 1) this.errorCode = errorCode
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LoginError?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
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
     * Capacity 32 is the exact length of GeneratedJsonAdapter(LoginError): 21 prefix characters,
     * 10 for the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(").append("LoginError").append(')')
        .toString()
}
