/*
 * Converts UpdateScheduleRequest to and from a JSON object with keys schedule_type, schedule_date
 * and schedule_time. No parameter has a default, so fromJson needs neither a presence mask nor a
 * reflective constructor. A missing key simply leaves its local variable null, and the constructor
 * is called directly. toJson writes all three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateScheduleRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateScheduleRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("schedule_type", "schedule_date",
            "schedule_time")
    /**
     * All three fields share this nullable String adapter, so a JSON null and an absent key both
     * give null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "scheduleType")

    override fun fromJson(reader: JsonReader): UpdateScheduleRequest {
        var scheduleType: String? = null
        var scheduleDate: String? = null
        var scheduleTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> scheduleType = nullableStringAdapter.fromJson(reader)
                1 -> scheduleDate = nullableStringAdapter.fromJson(reader)
                2 -> scheduleTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // An unrecognised key is consumed together with its value so the loop can move
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UpdateScheduleRequest(
            scheduleType = scheduleType,
            scheduleDate = scheduleDate,
            scheduleTime = scheduleTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateScheduleRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("schedule_type")
        nullableStringAdapter.toJson(writer, value_.scheduleType)
        writer.name("schedule_date")
        nullableStringAdapter.toJson(writer, value_.scheduleDate)
        writer.name("schedule_time")
        nullableStringAdapter.toJson(writer, value_.scheduleTime)
        writer.endObject()
    }

    /**
     * Capacity 43 is 21 prefix characters, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("UpdateScheduleRequest").append(')') }
}
