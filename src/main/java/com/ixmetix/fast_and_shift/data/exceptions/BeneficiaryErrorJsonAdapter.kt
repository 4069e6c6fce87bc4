/*
 * Parses and writes BeneficiaryError JSON with seven string keys. fromJson buffers values by their
 * index in options and passes type, number and name to the constructor. It then assigns tag,
 * title, level and errorCode only if their keys were seen. toJson writes all seven keys in a fixed
 * order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BeneficiaryErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BeneficiaryError>() {
    /**
     * Index order here drives the when branches: 0 to 2 are constructor fields and 3 to 6 are
     * inherited ones.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "number",
        "name",
        "tag",
        "title",
        "level",
        "error_code"
    )

    /**
     * Shared by all seven properties, each of which is String?.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "type")

    override fun fromJson(reader: JsonReader): BeneficiaryError {
        reader.beginObject()
        var type: String? = null
        var number: String? = null
        var name: String? = null
        var tag: String? = null
        var hasTag = false
        var title: String? = null
        var hasTitle = false
        var level: String? = null
        var hasLevel = false
        var errorCode: String? = null
        var hasErrorCode = false
        // Repeated keys overwrite, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names (-1) are consumed along with their values, so extra fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                }
                1 -> {
                    number = stringAdapter.fromJson(reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                }
                3 -> {
                    tag = stringAdapter.fromJson(reader)
                    hasTag = true
                }
                4 -> {
                    title = stringAdapter.fromJson(reader)
                    hasTitle = true
                }
                5 -> {
                    level = stringAdapter.fromJson(reader)
                    hasLevel = true
                }
                6 -> {
                    errorCode = stringAdapter.fromJson(reader)
                    hasErrorCode = true
                }
            }
        }
        reader.endObject()
        // Missing constructor keys simply pass null, since no field is required.
        val result = BeneficiaryError(
            type = type,
            number = number,
            name = name
        )
        // The flag separates an absent key, which leaves the property's existing value, from an
        // explicit null, which assigns null.
        if (hasTag) {
            result.tag = tag
        }
        if (hasTitle) {
            result.title = title
        }
        if (hasLevel) {
            result.level = level
        }
        if (hasErrorCode) {
            result.errorCode = errorCode
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BeneficiaryError?) {
        // Null input throws; wrapping with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("level")
        stringAdapter.toJson(writer, value_.level)
        writer.name("error_code")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }

    /**
     * 38 = 21 characters of prefix + 16 of "BeneficiaryError" + 1 for ")".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BeneficiaryError").append(')')
    }
}
