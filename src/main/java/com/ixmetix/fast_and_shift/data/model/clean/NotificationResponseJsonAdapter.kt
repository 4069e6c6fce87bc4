/*
 * Parses and writes one page of a notification listing, where the notifications array is mandatory
 * and the four paging numbers are optional. The list goes to a parameterized List adapter obtained
 * from Moshi, so each element passes through whatever adapter Moshi provides for Notifications.
 * fromJson gathers values into locals in any key order and checks only the list after the object
 * closes. toJson writes all five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationResponseJsonAdapter(
    moshi: Moshi,
): JsonAdapter<NotificationResponse>() {
    /**
     * The indices 0 to 4 returned by selectName follow this order and choose the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "notifications", "total_pages", "current_page", "next_page",
            "per_page")

    private val listOfNotificationsAdapter: JsonAdapter<List<Notifications>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Notifications::class.java), emptySet(), "notifications")

    /**
     * One adapter instance serves all four paging fields because they share the type Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "totalPages")

    override fun fromJson(reader: JsonReader): NotificationResponse {
        var _reader = reader
        _reader.beginObject()
        var notifications: List<Notifications>? = null
        var totalPages: Int? = null
        var currentPage: Int? = null
        var nextPage: Int? = null
        var perPage: Int? = null
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                // An explicit null list throws, but an empty array is accepted.
                0 -> notifications = listOfNotificationsAdapter.fromJson(_reader)
                    ?: throw Util.unexpectedNull("notifications", "notifications", _reader)
                1 -> totalPages = nullableIntAdapter.fromJson(_reader)
                2 -> currentPage = nullableIntAdapter.fromJson(_reader)
                3 -> nextPage = nullableIntAdapter.fromJson(_reader)
                4 -> perPage = nullableIntAdapter.fromJson(_reader)
                -1 -> {
                    // Unknown name, skip it.
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // For {"notifications":[],"per_page":20} the result has an empty list, perPage 20 and the
        // other three fields null; {"total_pages":3} throws because notifications is missing.
        return NotificationResponse(
            notifications = notifications ?: throw Util.missingProperty("notifications", "notifications",
                _reader),
            totalPages = totalPages,
            currentPage = currentPage,
            nextPage = nextPage,
            perPage = perPage
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notifications")
        listOfNotificationsAdapter.toJson(writer, value_.notifications)
        writer.name("total_pages")
        nullableIntAdapter.toJson(writer, value_.totalPages)
        writer.name("current_page")
        nullableIntAdapter.toJson(writer, value_.currentPage)
        writer.name("next_page")
        nullableIntAdapter.toJson(writer, value_.nextPage)
        writer.name("per_page")
        nullableIntAdapter.toJson(writer, value_.perPage)
        writer.endObject()
    }

    /**
     * The capacity of 42 matches the length of the built string.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NotificationResponse").append(')')
    }
}
