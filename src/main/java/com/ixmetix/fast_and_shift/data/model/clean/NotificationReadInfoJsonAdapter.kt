/*
 * Reads and writes NotificationReadInfo as a JSON object, mapping has_unread and count through
 * boxed nullable adapters from Moshi. Unlike the FilterData adapter, nothing here is required:
 * absent keys and explicit nulls both leave the field null, and unknown keys are skipped.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationReadInfoJsonAdapter(
    moshi: Moshi,
): JsonAdapter<NotificationReadInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("has_unread", "count")

    /**
     * javaObjectType requests the boxed Boolean so that the adapter can carry null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "hasUnread"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "count"
    )

    override fun fromJson(reader: JsonReader): NotificationReadInfo {
        var _reader = reader
        _reader.beginObject()
        var hasUnread: Boolean? = null
        var count: Int? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> hasUnread = nullableBooleanAdapter.fromJson(_reader)
                // An input of {"count":5} yields hasUnread null and count 5.
                1 -> count = nullableIntAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        return NotificationReadInfo(
            hasUnread = hasUnread,
            count = count
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationReadInfo?) {
        if (value_ == null) {
            // A null value needs nullSafe() wrapping.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_unread")
        nullableBooleanAdapter.toJson(writer, value_.hasUnread)
        writer.name("count")
        // Both keys are always written, and each field's value is passed to its adapter even when
        // it is null.
        nullableIntAdapter.toJson(writer, value_.count)
        writer.endObject()
    }

    /**
     * The capacity of 42 is exactly the length of the string built below.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationReadInfo").append(')')
    }
}
