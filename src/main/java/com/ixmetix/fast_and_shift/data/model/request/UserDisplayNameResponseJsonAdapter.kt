/*
 * Converts UserDisplayNameResponse to and from a JSON object with a single display_name key. It
 * hands the string value itself to a nullable String adapter obtained from the given Moshi.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserDisplayNameResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserDisplayNameResponse>() {
    /**
     * selectName returns index 0 of these options when the current key is display_name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun fromJson(reader: JsonReader): UserDisplayNameResponse {
        var displayName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1, and their names and values are skipped, so extra fields are
            // ignored. When the key is absent, displayName stays null.
            when (reader.selectName(options)) {
                0 -> displayName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserDisplayNameResponse(
            displayName = displayName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UserDisplayNameResponse?,
    ) {
        // A null value throws here. Wrapping the adapter with nullSafe() writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("UserDisplayNameResponse")
            append(')')
        }
}
