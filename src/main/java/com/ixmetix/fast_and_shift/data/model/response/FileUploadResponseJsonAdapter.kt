/*
 * Converts FileUploadResponse to and from a JSON object with url and path keys. fromJson reads the
 * keys in any order, skips unknown ones, and leaves either property null when its key is absent or
 * null. toJson writes url, then path.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileUploadResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FileUploadResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "url",
            "path",
        )

    /**
     * Serves both url and path.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "url",
        )

    override fun fromJson(reader: JsonReader): FileUploadResponse {
        reader.beginObject()
        var url: String? = null
        var path: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = this.nullableStringAdapter.fromJson(reader)
                1 -> path = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Consumes the unknown key and its whole value, nested objects included, so
                    // the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FileUploadResponse(
            url = url,
            path = path,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FileUploadResponse?,
    ) {
        // Null input throws instead of writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.name("path")
        this.nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FileUploadResponse)"
}
