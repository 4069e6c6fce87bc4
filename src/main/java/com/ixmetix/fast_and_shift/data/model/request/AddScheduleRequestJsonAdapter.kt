/*
 * Converts AddScheduleRequest to and from a JSON object with Moshi. The options table fixes an
 * index for each key. fromJson maps each selectName result to one local, then builds the request
 * once the object closes. toJson writes all five keys in the same order. Two shared delegates, one
 * for nullable Int and one for nullable String, handle each value, so a JSON null and an absent
 * key both leave the field null.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddScheduleRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddScheduleRequest>() {
    /**
     * The index order here must match the when branches in fromJson: provider_id is 0 and
     * schedule_time is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("provider_id",
        "check_log_id",
        "schedule_type",
        "schedule_date",
        "schedule_time")

    /**
     * Uses the boxed Integer type so the field can hold null; provider_id and check_log_id share
     * this delegate.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "providerId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "scheduleType")

    override fun fromJson(reader: JsonReader): AddScheduleRequest {
        var providerId: Int? = null
        var checkLogId: Int? = null
        var scheduleType: String? = null
        var scheduleDate: String? = null
        var scheduleTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one in the local.
            when (reader.selectName(options)) {
                0 -> providerId = nullableIntAdapter.fromJson(reader)
                1 -> checkLogId = nullableIntAdapter.fromJson(reader)
                2 -> scheduleType = nullableStringAdapter.fromJson(reader)
                3 -> scheduleDate = nullableStringAdapter.fromJson(reader)
                4 -> scheduleTime = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddScheduleRequest(
            providerId = providerId,
            checkLogId = checkLogId,
            scheduleType = scheduleType,
            scheduleDate = scheduleDate,
            scheduleTime = scheduleTime
        )
    }

    override fun toJson(writer: JsonWriter, value: AddScheduleRequest?) {
        if (value == null) {
            // A null request throws here instead of writing JSON null; callers that need null
            // support wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("provider_id")
        nullableIntAdapter.toJson(writer, value.providerId)
        writer.name("check_log_id")
        nullableIntAdapter.toJson(writer, value.checkLogId)
        writer.name("schedule_type")
        nullableStringAdapter.toJson(writer, value.scheduleType)
        writer.name("schedule_date")
        nullableStringAdapter.toJson(writer, value.scheduleDate)
        writer.name("schedule_time")
        nullableStringAdapter.toJson(writer, value.scheduleTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AddScheduleRequest)"
}
