/*
 * Converts MyReferral to and from a JSON object whose keys are "name" and "ixmetix_id"; the second
 * key feeds the ixmetixId property. Both values go through one shared nullable String adapter.
 * fromJson gathers the values into locals before building the object, and toJson writes both keys
 * in the same order each time.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class MyReferralJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyReferral>() {
    /**
     * Name order sets the selectName indices: 0 is "name", 1 is "ixmetix_id".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ixmetix_id")

    /**
     * Both fields are nullable strings, so one adapter serves them both.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): MyReferral {
        var name: String? = null
        var ixmetixId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> ixmetixId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // A -1 means neither key matched. Skipping the name and its value ignores
                    // extra fields in the response. A key that appears twice keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyReferral(
            name = name,
            ixmetixId = ixmetixId,
        )
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value: MyReferral?,
    ) {
        // Only a whole null MyReferral fails here; a null name or id is written through the string
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("ixmetix_id")
        nullableStringAdapter.toJson(writer, value.ixmetixId)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("MyReferral").append(')')
        }
}
