/*
 * Converts MapError to and from a JSON object keyed errors, tag, title, level and error_code.
 * fromJson reads the errors object through a map adapter and the four inherited strings through a
 * String adapter. It constructs MapError from errors alone and then copies in only the inherited
 * fields whose keys appeared. toJson writes all five keys in the same order as the options table
 * and refuses a null value.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Moshi adapter for [MapError].
 */
@Suppress("unused")
class MapErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MapError>() {

    /**
     * Positions 0 to 4 line up with the when branches: 0 is errors, and 1 to 4 are the inherited
     * fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("errors", "tag", "title", "level", "error_code")

    /**
     * Requesting the parameterized Map<String, String> type makes Moshi supply an adapter that
     * reads a JSON object whose values are strings. errors is the only field that is not a plain
     * String, so it needs its own adapter.
     */
    private val errorsAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "errors"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tag"
    )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MapError {
        reader.beginObject()

        // set default values
        var errors: Map<String, String>? = null
        var tag: String? = null
        var title: String? = null
        var level: String? = null
        var errorCode: String? = null

        // whether each inherited field was present
        var tagSet: Int = 0
        // A zero flag means the key never appeared, so the apply block leaves that inherited
        // property untouched.
        var titleSet: Int = 0
        var levelSet: Int = 0
        var errorCodeSet: Int = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> reader.run {
                    // An unmatched name is still pending after selectName, so it is skipped first
                    // and then its value.
                    skipName()
                    skipValue()
                }
                0 -> errors = errorsAdapter.fromJson(reader)
                1 -> {
                    tag = stringAdapter.fromJson(reader)
                    tagSet = 1
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    titleSet = 1
                }
                3 -> {
                    level = stringAdapter.fromJson(reader)
                    levelSet = 1
                }
                4 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    errorCodeSet = 1
                }
            }
        }

        reader.endObject()

        // Only errors goes through the constructor. The inherited fields are set afterwards, and
        // only when their flags are 1.
        return MapError(errors).apply {
            if (tagSet == 1) this.tag = tag
            if (titleSet == 1) this.title = title
            if (levelSet == 1) this.level = level
            if (errorCodeSet == 1) this.errorCode = errorCode
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: MapError?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        beginObject()
        name("errors")
        errorsAdapter.toJson(this, value_.errors)
        name("tag")
        stringAdapter.toJson(this, value_.tag)
        name("title")
        stringAdapter.toJson(this, value_.title)
        name("level")
        stringAdapter.toJson(this, value_.level)
        name("error_code")
        stringAdapter.toJson(this, value_.errorCode)
        endObject()
    }

    /**
     * 30 = 21 characters for GeneratedJsonAdapter( + 8 for MapError + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(30)
        .append("GeneratedJsonAdapter(").append("MapError").append(')').toString()
}
