/*
 * Reads and writes PaymentScheduleResponse as a JSON object with ten snake_case keys, handing each
 * value to a shared nullable Int or String adapter. fromJson gathers the values into locals and
 * clears one bit of mask for each key it sees. After the object ends, the mask decides between two
 * paths: calling the Kotlin constructor directly, or calling the defaults-aware constructor by
 * reflection so that absent keys get their declared defaults. That reflective constructor is
 * looked up on first use and cached in constructorRef. toJson writes all ten keys in a fixed
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PaymentScheduleResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentScheduleResponse>() {
    /**
     * A key's position in this list is the index selectName returns, and that index also picks the
     * mask bit to clear; "code", for example, is index 5 and clears bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "provider_id",
            "bookmark_id", "check_log_id", "code", "schedule_type", "scheduled_regular_date",
            "scheduled_once_planed_date", "scheduled_time")

    /**
     * This one adapter reads and writes all five Int fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")
    /**
     * This one adapter reads and writes all five String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<PaymentScheduleResponse>? = null

    /**
     * Keys that are absent leave their locals null, and their bits stay set in mask so that the
     * constructor can apply the defaults for them.
     */
    override fun fromJson(reader: JsonReader): PaymentScheduleResponse {
        var id: Int? = null
        var userId: Int? = null
        var providerId: Int? = null
        var bookmarkId: Int? = null
        var checkLogId: Int? = null
        var code: String? = null
        var scheduleType: String? = null
        var scheduledRegularDate: String? = null
        var scheduledOncePlanedDate: String? = null
        var scheduleTime: String? = null
        reader.beginObject()
        // -1 has all 32 bits set, and bit i stays set until the key at index i of options has been
        // read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // A repeated key clears the same bit again, which changes nothing, and its
                    // last value wins.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    userId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    providerId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    bookmarkId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    checkLogId = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    scheduleType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    scheduledRegularDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    scheduledOncePlanedDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    scheduleTime = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys leave mask unchanged, so they never affect which constructor is
                    // chosen.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with its low ten bits cleared, so it matches only when all ten keys
        // were present. If only id and code were read, mask is -1 minus bits 0 and 5, so the
        // reflective path runs.
        if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PaymentScheduleResponse(
                id = id,
                userId = userId,
                providerId = providerId,
                bookmarkId = bookmarkId,
                checkLogId = checkLogId,
                code = code,
                scheduleType = scheduleType,
                scheduledRegularDate = scheduledRegularDate,
                scheduledOncePlanedDate = scheduledOncePlanedDate,
                scheduleTime = scheduleTime
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which applies the defaults
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PaymentScheduleResponse> =
                this.constructorRef ?: PaymentScheduleResponse::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The cached constructor lets later partial objects skip
                        // getDeclaredConstructor.
                        this.constructorRef = it }
            // The arguments follow the lookup signature: the ten field values, then mask as the
            // primitive int whose set bits select defaults, then null for the marker parameter.
            return localConstructor.newInstance(
                id,
                userId,
                providerId,
                bookmarkId,
                checkLogId,
                code,
                scheduleType,
                scheduledRegularDate,
                scheduledOncePlanedDate,
                scheduleTime,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PaymentScheduleResponse?) {
        // The null check comes before beginObject, so nothing is written for a rejected value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("provider_id")
        nullableIntAdapter.toJson(writer, value_.providerId)
        writer.name("bookmark_id")
        nullableIntAdapter.toJson(writer, value_.bookmarkId)
        writer.name("check_log_id")
        nullableIntAdapter.toJson(writer, value_.checkLogId)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("schedule_type")
        nullableStringAdapter.toJson(writer, value_.scheduleType)
        writer.name("scheduled_regular_date")
        nullableStringAdapter.toJson(writer, value_.scheduledRegularDate)
        writer.name("scheduled_once_planed_date")
        nullableStringAdapter.toJson(writer, value_.scheduledOncePlanedDate)
        writer.name("scheduled_time")
        nullableStringAdapter.toJson(writer, value_.scheduleTime)
        writer.endObject()
    }

    /**
     * The capacity 45 equals the length of the label built here: 21 for "GeneratedJsonAdapter(",
     * 23 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("PaymentScheduleResponse").append(')')
    }
}
