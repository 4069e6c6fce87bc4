/*
 * Converts FastExResponse to and from a JSON object of eight optional fields, including a nested
 * balance_info object. That nested object is handed to the adapter Moshi supplies for
 * FastExBalance. fromJson leaves any absent or null key as null, so no key is required. toJson
 * writes the eight keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Transforms FastExResponse instances from and to JSON.
 */
class FastExResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FastExResponse>() {
    /**
     * Each name's position is the index selectName returns; the when branches in fromJson rely on
     * this order, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "ft_client_id", "ft_withdraw_commission", "ft_address",
        "ft_deposit_commission", "ft_withdraw_min_amount", "balance_info", "migrateOption"
    )

    /**
     * Boxed Long, so a JSON null for id reads as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by the four string fields: client id, both commissions and address.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ftClientId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "ftWithdrawMinAmount")

    /**
     * Nested balance_info values are parsed by whatever adapter Moshi holds for FastExBalance.
     */
    private val nullableFastExBalanceAdapter: JsonAdapter<FastExBalance?> =
        moshi.adapter(FastExBalance::class.java, emptySet(), "balanceInfo")

    /**
     * Boxed Boolean, so migrateOption may be null, unlike the primitive-typed Boolean fields read
     * in FastExBalanceJsonAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "migrateOption")

    override fun fromJson(reader: JsonReader): FastExResponse {
        reader.beginObject()
        var id: Long? = null
        var ftClientId: String? = null
        var ftWithdrawCommission: String? = null
        var ftAddress: String? = null
        var ftDepositCommission: String? = null
        var ftWithdrawMinAmount: Double? = null
        var balanceInfo: FastExBalance? = null
        var migrateOption: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the value read earlier, as in every branch of this
                // when.
                0 -> id = nullableLongAdapter.fromJson(reader)
                1 -> ftClientId = nullableStringAdapter.fromJson(reader)
                2 -> ftWithdrawCommission = nullableStringAdapter.fromJson(reader)
                3 -> ftAddress = nullableStringAdapter.fromJson(reader)
                4 -> ftDepositCommission = nullableStringAdapter.fromJson(reader)
                5 -> ftWithdrawMinAmount = nullableDoubleAdapter.fromJson(reader)
                6 -> balanceInfo = nullableFastExBalanceAdapter.fromJson(reader)
                7 -> migrateOption = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value together.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No required-field check follows the loop, so an empty object {} yields a FastExResponse
        // with every property null.
        return FastExResponse(
            id, ftClientId, ftWithdrawCommission, ftAddress,
            ftDepositCommission, ftWithdrawMinAmount, balanceInfo, migrateOption
        )
    }

    override fun toJson(writer: JsonWriter, value_: FastExResponse?) {
        // Writing null requires wrapping this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("ft_client_id")
        nullableStringAdapter.toJson(writer, value_.ftClientId)
        writer.name("ft_withdraw_commission")
        nullableStringAdapter.toJson(writer, value_.ftWithdrawCommission)
        writer.name("ft_address")
        nullableStringAdapter.toJson(writer, value_.ftAddress)
        writer.name("ft_deposit_commission")
        nullableStringAdapter.toJson(writer, value_.ftDepositCommission)
        writer.name("ft_withdraw_min_amount")
        nullableDoubleAdapter.toJson(writer, value_.ftWithdrawMinAmount)
        writer.name("balance_info")
        nullableFastExBalanceAdapter.toJson(writer, value_.balanceInfo)
        writer.name("migrateOption")
        nullableBooleanAdapter.toJson(writer, value_.migrateOption)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the length of the finished string GeneratedJsonAdapter(FastExResponse).
     */
    override fun toString(): String = StringBuilder(36)
        .append("GeneratedJsonAdapter(")
        .append("FastExResponse")
        .append(')')
        .toString()
}
