/*
 * Converts JSON objects with "status" and "data" keys to and from ProfileImageResponse using
 * Moshi's streaming reader and writer. The constructor builds the key table and two delegate
 * adapters once, and both directions reuse them. fromJson makes one pass over the object and hands
 * each recognised value to the matching delegate, while toJson writes the two keys back in a fixed
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProfileImageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileImageResponse>() {
    /**
     * The position of each name is the index that selectName returns, so "status" must stay at 0
     * and "data" at 1 to match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "data")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * The list type is built at runtime because List<ProfileImageData> cannot be written as a
     * Class; the element adapter comes from the same Moshi instance.
     */
    private val nullableListOfProfileImageDataAdapter: JsonAdapter<List<ProfileImageData>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ProfileImageData::class.java), emptySet(), "data")

    override fun fromJson(reader: JsonReader): ProfileImageResponse {
        var status: String? = null
        var data: List<ProfileImageData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, and a key that never appears
            // leaves its local as null.
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                1 -> data = nullableListOfProfileImageDataAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for names outside the table; both the name and its
                    // whole value must be skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProfileImageResponse(
            status = status,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileImageResponse?) {
        if (value_ == null) {
            // A null value is rejected here instead of being written as JSON null, so callers that
            // can hold null must use the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("data")
        nullableListOfProfileImageDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 42) {
            append("GeneratedJsonAdapter(").append("ProfileImageResponse").append(')')
        }
    }
}
