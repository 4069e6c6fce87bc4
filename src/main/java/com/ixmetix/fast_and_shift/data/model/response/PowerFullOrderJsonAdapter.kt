/*
 * Converts between the order JSON and PowerFullOrder by hand, leaving the leaf values to Moshi
 * adapters. fromJson walks the object key by key. It maps each name to an index through the
 * options table and stores the value in a local that starts null. Once the object closes, those
 * locals build the record. toJson writes the same keys through the same shared adapters. The
 * options table, the when branches and the write sequence must change together whenever a field is
 * added.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Адаптер Moshi для JSON-схемы:
 *
 * {
 *   "id": 1,
 *   "rent_id": 1,
 *   "cabinet_id": "abc123",
 *   "address_details": { ... AddressDetails ... },
 *   "amount": 123.45,
 *   "completed_at": "...",
 *   "membership_end_date": "...",
 *   "related_order_id": "...",
 *   "created_at": "...",
 *   "powerbank_id": "...",
 *   "payment_method": "...",
 *   "status": "..."
 * }
 */
class PowerFullOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PowerFullOrder>() {

    /**
     * Positions in this list are the indexes that selectName returns, so branch 0 is id and branch
     * 11 is status. Reordering this list without renumbering the when in fromJson sends values to
     * the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "rent_id",
        "cabinet_id",
        "address_details",
        "amount",
        "completed_at",
        "membership_end_date",
        "related_order_id",
        "created_at",
        "powerbank_id",
        "payment_method",
        "status"
    )

    // === Адаптеры ===

    // Nullable Int
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    // Nullable String
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cabinetId")

    // Nullable вложенный DTO
    private val nullableAddressDetailsAdapter: JsonAdapter<AddressDetails?> =
        moshi.adapter(AddressDetails::class.java, emptySet(), "addressDetails")

    // Nullable Double
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "amount"
        )

        // 1. Десериализация: JSON → PowerFullOrder

    override fun fromJson(reader: JsonReader): PowerFullOrder {
        // Every local starts null, so a key absent from the JSON yields a null property rather
        // than an error. A key that appears twice keeps its last value.
        var id: Int? = null
        var rentId: Int? = null
        var cabinetId: String? = null
        var addressDetails: AddressDetails? = null
        var amount: Double? = null
        var completedAt: String? = null
        var membershipEndDate: String? = null
        var relatedOrderId: String? = null
        var createdAt: String? = null
        var powerbankId: String? = null
        var paymentMethod: String? = null
        var status: String? = null

        // The reader must stand on an object. A JSON null or an array makes beginObject fail
        // instead of returning a null order.
        reader.beginObject()

        while (reader.hasNext()) {
            // Example: for {"id":1,"extra":true,"status":"paid"} this returns 0, then -1, then 11.
            // The result has id 1, status "paid" and all other properties null.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> rentId = nullableIntAdapter.fromJson(reader)
                2 -> cabinetId = nullableStringAdapter.fromJson(reader)
                3 -> addressDetails = nullableAddressDetailsAdapter.fromJson(reader)
                4 -> amount = nullableDoubleAdapter.fromJson(reader)
                5 -> completedAt = nullableStringAdapter.fromJson(reader)
                6 -> membershipEndDate = nullableStringAdapter.fromJson(reader)
                7 -> relatedOrderId = nullableStringAdapter.fromJson(reader)
                8 -> createdAt = nullableStringAdapter.fromJson(reader)
                9 -> powerbankId = nullableStringAdapter.fromJson(reader)
                10 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                11 -> status = nullableStringAdapter.fromJson(reader)
                else -> {
                    // Неизвестное поле — пропускаем
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName must come first.
                    // skipValue then skips the whole value, nested objects included, which keeps
                    // the reader aligned for the next key.
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace, so a caller reading an enclosing array or object continues
        // from the right token.
        reader.endObject()

        return PowerFullOrder(
            id = id,
            rentId = rentId,
            cabinetId = cabinetId,
            addressDetails = addressDetails,
            amount = amount,
            completedAt = completedAt,
            membershipEndDate = membershipEndDate,
            relatedOrderId = relatedOrderId,
            createdAt = createdAt,
            powerbankId = powerbankId,
            paymentMethod = paymentMethod,
            status = status
        )
    }

        // 2. Сериализация: PowerFullOrder → JSON

    override fun toJson(writer: JsonWriter, value_: PowerFullOrder?) {
        // Only a null order as a whole is rejected here. Null properties inside a non-null order
        // still go to the field adapters.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("rent_id")
        nullableIntAdapter.toJson(writer, value_.rentId)

        writer.name("cabinet_id")
        nullableStringAdapter.toJson(writer, value_.cabinetId)

        writer.name("address_details")
        nullableAddressDetailsAdapter.toJson(writer, value_.addressDetails)

        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)

        writer.name("completed_at")
        nullableStringAdapter.toJson(writer, value_.completedAt)

        writer.name("membership_end_date")
        nullableStringAdapter.toJson(writer, value_.membershipEndDate)

        writer.name("related_order_id")
        nullableStringAdapter.toJson(writer, value_.relatedOrderId)

        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)

        writer.name("powerbank_id")
        nullableStringAdapter.toJson(writer, value_.powerbankId)

        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value_.paymentMethod)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.endObject()
    }

    /**
     * Labels this adapter when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PowerFullOrder)"
}
