/*
 * Converts Benefits to and from JSON with Moshi, using one Int adapter for id and one nullable
 * String adapter shared by all six text fields. fromJson matches keys by index against the options
 * table and skips unknown keys. It throws only when id is null or missing; text fields that are
 * absent stay null. toJson writes all seven keys every time and emits null for any unset text.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BenefitsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Benefits>() {
    /**
     * Indexes 0 to 6 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "title", "description",
            "discount", "discount_label", "image")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    /**
     * This single adapter is reused for every nullable text field, not just type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "type")

    override fun fromJson(reader: JsonReader): Benefits {
        var id: Int? = null
        var type: String? = null
        var title: String? = null
        var description: String? = null
        var discount: String? = null
        var discountLabel: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws here. An absent id throws after the loop instead: for
                // example, {"title":"x"} leaves id null and fails in missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                4 -> discount = nullableStringAdapter.fromJson(reader)
                5 -> discountLabel = nullableStringAdapter.fromJson(reader)
                6 -> image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before construction, so the reader sits past the whole object even
        // when building then fails.
        reader.endObject()
        return Benefits(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type,
            title = title,
            description = description,
            discount = discount,
            discountLabel = discountLabel,
            image = image
        )
    }

    override fun toJson(writer: JsonWriter, value_: Benefits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("discount")
        nullableStringAdapter.toJson(writer, value_.discount)
        writer.name("discount_label")
        nullableStringAdapter.toJson(writer, value_.discountLabel)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    /**
     * 30 is the exact length of "GeneratedJsonAdapter(Benefits)" (21 + 8 + 1).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Benefits")
                .append(')')
    }
}
