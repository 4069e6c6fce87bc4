/*
 * Converts BeneficiaryModel to and from JSON with Moshi, handing each field to a typed child
 * adapter built once from the Moshi instance. fromJson walks the object key by key, matches names
 * by index against a fixed options table, then builds the model and throws if id, type or number
 * is missing or null. A boolean "open" is read separately and set after construction, since it is
 * not a constructor parameter. toJson writes the same six keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BeneficiaryModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeneficiaryModel>() {
    /**
     * Order matters: selectName returns the position in this list, and the when branches in
     * fromJson rely on it as 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "user_id", "name", "type", "number", "open")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "userId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "open")

    override fun fromJson(reader: JsonReader): BeneficiaryModel {
        // Each local starts null, so after the loop a null means the key never appeared, which
        // separates a missing field from one that was read.
        var id: Int? = null
        var userId: Int? = null
        var name: String? = null
        var type: String? = null
        var number: String? = null
        var open_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here with unexpectedNull, while a key
                // that is absent fails later with missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> userId = nullableIntAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                4 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                5 -> open_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_",
                        "open", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var result = BeneficiaryModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            userId = userId,
            name = name,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            number = number ?: throw Util.missingProperty("number", "number", reader)
        )
        // If "open" was absent, the value the new model already holds is kept. For example, a JSON
        // object without "open" leaves result.open as the constructor set it.
        result.open = open_ ?: result.open
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BeneficiaryModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        // user_id and name go through nullable adapters, so an unset value is written as JSON null
        // rather than being left out.
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(BeneficiaryModel)" (21 + 16 + 1), so the
     * builder never has to grow.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BeneficiaryModel").append(')')
    }
}
