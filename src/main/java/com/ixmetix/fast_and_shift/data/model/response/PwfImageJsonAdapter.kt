/*
 * Converts PwfImage to and from a JSON object with the keys "id", "isMain" and "url", using one
 * nullable Moshi adapter for each field's type. fromJson reads keys in any order and builds the
 * object after the closing brace. toJson writes all three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PwfImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PwfImage>() {
    /**
     * The key order sets the indices matched in fromJson: selectName gives 0 for "id", 1 for
     * "isMain", 2 for "url" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isMain", "url")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            setOf(), "isMain")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "url")

    /**
     * A missing key leaves its field null, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): PwfImage {
        var id: Int? = null
        var isMain: Boolean? = null
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> isMain = nullableBooleanAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PwfImage(
            id = id,
            isMain = isMain,
            url = url
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PwfImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("isMain")
        nullableBooleanAdapter.toJson(writer, value_.isMain)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * The capacity 30 is the exact result length: 21 for the prefix, 8 for "PwfImage" and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("PwfImage").append(')')
    }
}
