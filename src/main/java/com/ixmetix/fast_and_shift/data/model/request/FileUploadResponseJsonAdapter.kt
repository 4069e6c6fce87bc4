/*
 * Reads and writes FileUploadResponse as a JSON object with optional url and path strings.
 * fromJson never fails because a field is absent: a missing or null key leaves that property null,
 * and unknown keys are skipped.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FileUploadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileUploadResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "path")

    /**
     * One nullable string adapter is shared by both url and path.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    /**
     * The capacity of 40 is the exact length of GeneratedJsonAdapter(FileUploadResponse): 21 + 18
     * + 1 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FileUploadResponse").append(')') }

    override fun fromJson(reader: JsonReader): FileUploadResponse {
        var url: String? = null
        var path: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indices 0 and 1 follow the order of options, so reordering that list would swap
                // url and path.
                0 -> url = nullableStringAdapter.fromJson(reader)
                1 -> path = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FileUploadResponse(
            url = url,
            path = path
        )
    }

    override fun toJson(writer: JsonWriter, value_: FileUploadResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names go to the writer on every call, and null values are handed to the nullable
        // adapter.
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}
