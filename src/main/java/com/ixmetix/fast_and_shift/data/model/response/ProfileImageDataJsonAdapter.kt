/*
 * Converts ProfileImageData to and from JSON by hand, matching keys by position in a fixed options
 * list and passing every value through one shared string adapter. fromJson collects fields into
 * locals before building the object, so keys may arrive in any order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileImageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileImageData>() {

    /**
     * The order matters because selectName returns 0, 1 or 2 from this list, and the when branches
     * below depend on those indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("thumbnail", "file_name", "label")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "thumbnail")

    override fun fromJson(reader: JsonReader): ProfileImageData {
        reader.beginObject()

        var thumbnail: String? = null
        var fileName: String? = null
        var label: String? = null

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a missing key leaves its field
            // null.
            when (reader.selectName(options)) {
                0 -> thumbnail = nullableStringAdapter.fromJson(reader)
                1 -> fileName = nullableStringAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1, and both the name and the value are skipped so the
                    // reader stays in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return ProfileImageData(
            thumbnail = thumbnail,
            fileName = fileName,
            label = label
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileImageData?) {
        // Writing a null object throws; wrapping the adapter with nullSafe() is how null gets
        // written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("thumbnail")
        nullableStringAdapter.toJson(writer, value.thumbnail)
        writer.name("file_name")
        nullableStringAdapter.toJson(writer, value.fileName)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("ProfileImageData")
            append(')')
        }
}
