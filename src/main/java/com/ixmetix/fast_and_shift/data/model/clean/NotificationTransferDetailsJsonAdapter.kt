/*
 * Converts NotificationTransferDetails to and from a JSON object with Moshi's streaming reader and
 * writer. Field names are matched through a precomputed options table. Each value is decoded by
 * one of three nullable delegate adapters, which are built once in the constructor. The collected
 * locals are then passed to the data class constructor, and writing walks the same seven keys in a
 * fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.clean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NotificationTransferDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotificationTransferDetails>() {

    /**
     * The position of each key here is the index selectName returns, so the order must match the
     * branches in fromJson. Inserting a key shifts every later case.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("transfer_request_id", "order_guid", "action_title",
            "action_link", "car_id", "plate_number", "amount")

    /**
     * Uses the boxed Integer type, so a JSON null becomes a Kotlin null instead of failing as a
     * primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "transferRequestId")

    /**
     * One string adapter serves all five string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderGuid")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("NotificationTransferDetails").append(')')
    }

    /**
     * A key missing from the object leaves its local at null. A key that appears twice keeps the
     * last value read.
     */
    override fun fromJson(reader: JsonReader): NotificationTransferDetails {
        var transferRequestId: Int? = null
        var orderGuid: String? = null
        var actionTitle: String? = null
        var actionLink: String? = null
        var carId: String? = null
        var carPlateNumber: String? = null
        var amount: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> transferRequestId = nullableIntAdapter.fromJson(reader)
                1 -> orderGuid = nullableStringAdapter.fromJson(reader)
                2 -> actionTitle = nullableStringAdapter.fromJson(reader)
                3 -> actionLink = nullableStringAdapter.fromJson(reader)
                4 -> carId = nullableStringAdapter.fromJson(reader)
                5 -> carPlateNumber = nullableStringAdapter.fromJson(reader)
                6 -> amount = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed, name first and then value, so the reader stays
                    // positioned at the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationTransferDetails(
            transferRequestId = transferRequestId,
            orderGuid = orderGuid,
            actionTitle = actionTitle,
            actionLink = actionLink,
            carId = carId,
            carPlateNumber = carPlateNumber,
            amount = amount,
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotificationTransferDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null. Whether the null is actually emitted
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("transfer_request_id")
        nullableIntAdapter.toJson(writer, value_.transferRequestId)
        writer.name("order_guid")
        nullableStringAdapter.toJson(writer, value_.orderGuid)
        writer.name("action_title")
        nullableStringAdapter.toJson(writer, value_.actionTitle)
        writer.name("action_link")
        nullableStringAdapter.toJson(writer, value_.actionLink)
        writer.name("car_id")
        nullableStringAdapter.toJson(writer, value_.carId)
        writer.name("plate_number")
        nullableStringAdapter.toJson(writer, value_.carPlateNumber)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
