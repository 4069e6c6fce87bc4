/*
 * Converts SearchOption to and from JSON with Moshi by streaming fields one at a time. fromJson
 * reads the object key by key and matches each key against a fixed name table. It hands each value
 * to either a shared nullable string adapter or a list-of-SearchItem adapter, both obtained once
 * in the constructor. toJson always writes all four keys in a fixed order, passing null fields to
 * those same adapters.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchOptionJsonAdapter(moshi: Moshi) : JsonAdapter<SearchOption>() {

    /**
     * The index order here must match the when branches in fromJson: 0 label, 1 inputs, 2
     * group_id, 3 info_message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("label", "inputs",
        "group_id",
        "info_message")

    /**
     * One string adapter is reused for label, group_id and info_message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "label")

    private val nullableListOfSearchItemAdapter:
            JsonAdapter<List<SearchItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchItem::class.java),
            emptySet(), "inputs")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SearchOption").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchOption {
        var label: String? = null
        var inputs: List<SearchItem>? = null
        var groupId: String? = null
        var infoMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options. Keys absent from the input leave
            // their variable null, and a repeated key keeps the last value read.
            when (reader.selectName(options)) {
                0 -> label = nullableStringAdapter.fromJson(reader)
                1 -> inputs = nullableListOfSearchItemAdapter.fromJson(reader)
                2 -> groupId = nullableStringAdapter.fromJson(reader)
                3 -> infoMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName consumes the unknown value, so the next loop pass
                    // starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SearchOption(
            label = label,
            inputs = inputs,
            groupId = groupId,
            infoMessage = infoMessage
        )
    }

    override fun toJson(writer: JsonWriter, value: SearchOption?) {
        // A null value throws here, so callers who need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("inputs")
        nullableListOfSearchItemAdapter.toJson(writer, value.inputs)
        writer.name("group_id")
        nullableStringAdapter.toJson(writer, value.groupId)
        writer.name("info_message")
        nullableStringAdapter.toJson(writer, value.infoMessage)
        writer.endObject()
    }
}
