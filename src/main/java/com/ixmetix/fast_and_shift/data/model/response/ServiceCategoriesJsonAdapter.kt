/*
 * Streams ServiceCategories to and from JSON through Moshi. fromJson walks the object keys and
 * matches each against a fixed name table. It hands each value to a list-of-Category adapter or a
 * shared string adapter, both fetched once in the constructor. toJson writes categories, icon and
 * name in that order, including null fields.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServiceCategoriesJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceCategories>() {

    /**
     * Positions 0 to 2 must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categories", "icon",
        "name")

    private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
            emptySet(), "categories")

    /**
     * This adapter is shared by both icon and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ServiceCategories").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceCategories {
        var categories: List<Category>? = null
        var icon: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys missing from the input leave their field null, and a repeated key keeps the
            // last value read.
            when (reader.selectName(options)) {
                0 -> categories = nullableListOfCategoryAdapter.fromJson(reader)
                1 -> icon = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName consumes the unknown value, so reading resumes at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceCategories(
            categories = categories,
            icon = icon,
            name = name
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceCategories?) {
        // Throws for a null value; callers wanting null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        nullableListOfCategoryAdapter.toJson(writer, value.categories)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
