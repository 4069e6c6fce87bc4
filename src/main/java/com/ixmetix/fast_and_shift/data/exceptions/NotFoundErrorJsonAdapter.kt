/*
 * Converts NotFoundError to and from a JSON object keyed status, message, tag, title, level and
 * error_code. fromJson reads all six through one String adapter. It builds the object from status
 * and message, then sets only the inherited fields whose keys were present. toJson writes all six
 * keys in a fixed order, and a null value is refused before anything is written.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

/**
 * Moshi adapter for [NotFoundError].
 */
@Suppress("unused")
class NotFoundErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotFoundError>() {

    /**
     * Indices 0 and 1 are constructor fields and 2 to 5 are inherited; the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "message", "tag", "title", "level", "error_code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "status"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): NotFoundError {
        reader.beginObject()

        // set default values
        var status: String? = null
        var message: String? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null

        // whether each inherited field was present
        var tagSet: Int = 0
        // A key missing from the input leaves its flag at 0, so the apply block does not overwrite
        // that inherited property.
        var titleSet: Int = 0
        var levelSet: Int = 0
        var errorCodeSet: Int = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.run {
                    // The unmatched name has not been consumed, so skipName is needed before
                    // skipValue to keep the reader aligned.
                    skipName()
                    skipValue()
                }
                0 -> status = stringAdapter.fromJson(reader)
                1 -> message = stringAdapter.fromJson(reader)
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

        // If "status" is absent, status stays null and cannot equal NOT_FOUND_STATUS. Inherited
        // fields are set only when their flags are 1.
        return NotFoundError(status, message).apply {
            if (tagSet == 1) this.tag = tag
            if (titleSet == 1) this.title = title
            if (levelSet == 1) this.level = level
            if (errorCodeSet == 1) this.errorCode = errorCode
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: NotFoundError?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        // Inside run, this and writer are the same JsonWriter, so the mixed receivers below write
        // to one stream.
        name("status")
        stringAdapter.toJson(this, value_.status)
        name("message")
        stringAdapter.toJson(this, value_.message)
        name("tag")
        stringAdapter.toJson(this, value_.tag)
        name("title")
        stringAdapter.toJson(writer, value_.title)
        name("level")
        stringAdapter.toJson(writer, value_.level)
        name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        endObject()
    }

    /**
     * 35 = 21 prefix characters + 13 for NotFoundError + 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(35)
        .append("GeneratedJsonAdapter(").append("NotFoundError").append(')')
        .toString()
}
