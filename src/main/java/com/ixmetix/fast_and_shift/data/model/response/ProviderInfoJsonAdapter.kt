/*
 * Converts ProviderInfo to and from a JSON object field by field. fromJson reads keys in any
 * order, matches each against one Options table by index, and hands the value to the adapter for
 * its type. Unknown keys are skipped and absent keys stay null. toJson writes all nine keys in a
 * fixed order through the same adapters, so the Options indices and the when branches must stay in
 * step.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProviderInfo>() {

    /**
     * This order fixes the index selectName returns, so 0 is id and 8 is bookmark_allowed;
     * inserting a key here shifts every later branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "logo", "name",
        "min_amount", "max_amount", "provider_group_title", "schedule_allowed",
        "add_to_group_allowed", "bookmark_allowed")

    /**
     * javaObjectType asks for the boxed Integer, whose adapter can read and write JSON null.
     * Double and Boolean below are boxed the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * This one adapter also serves name and providerGroupTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "logo")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "minAmount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "scheduleAllowed")

    /**
     * The capacity 34 matches the result exactly: 21 characters, plus 12 for the class name, plus
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProviderInfo").append(')')
    }

    /**
     * The reader must be at the start of an object, or beginObject throws; a bare JSON null here
     * is not accepted.
     */
    override fun fromJson(reader: JsonReader): ProviderInfo {
        var id: Int? = null
        var logo: String? = null
        var name: String? = null
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var providerGroupTitle: String? = null
        var scheduleAllowed: Boolean? = null
        var addToGroupAllowed: Boolean? = null
        var bookmarkAllowed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matched name and returns its index, but returns -1 without
            // consuming it, so the -1 branch must call skipName. A repeated key runs its branch
            // again, so the last value wins.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> logo = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> minAmount = nullableDoubleAdapter.fromJson(reader)
                4 -> maxAmount = nullableDoubleAdapter.fromJson(reader)
                5 -> providerGroupTitle = nullableStringAdapter.fromJson(reader)
                6 -> scheduleAllowed = nullableBooleanAdapter.fromJson(reader)
                7 -> addToGroupAllowed = nullableBooleanAdapter.fromJson(reader)
                8 -> bookmarkAllowed = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object leaves the reader just past it, so a caller reading an array can go
        // on to the next element.
        reader.endObject()
        // No field is required, so {} yields a ProviderInfo with all nine properties null.
        return ProviderInfo(
            id = id,
            logo = logo,
            name = name,
            minAmount = minAmount,
            maxAmount = maxAmount,
            providerGroupTitle = providerGroupTitle,
            scheduleAllowed = scheduleAllowed,
            addToGroupAllowed = addToGroupAllowed,
            bookmarkAllowed = bookmarkAllowed
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProviderInfo?) {
        // A null value throws here instead of writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null property becomes JSON null, or the name is dropped as well when the writer's
        // serializeNulls is off.
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("min_amount")
        nullableDoubleAdapter.toJson(writer, value_.minAmount)
        writer.name("max_amount")
        nullableDoubleAdapter.toJson(writer, value_.maxAmount)
        writer.name("provider_group_title")
        nullableStringAdapter.toJson(writer, value_.providerGroupTitle)
        writer.name("schedule_allowed")
        nullableBooleanAdapter.toJson(writer, value_.scheduleAllowed)
        writer.name("add_to_group_allowed")
        nullableBooleanAdapter.toJson(writer, value_.addToGroupAllowed)
        writer.name("bookmark_allowed")
        nullableBooleanAdapter.toJson(writer, value_.bookmarkAllowed)
        writer.endObject()
    }
}
