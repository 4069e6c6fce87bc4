/*
 * Converts AccountItem objects to and from JSON objects through Moshi. fromJson matches each key
 * against a fixed name table, hands each value to one of three shared type adapters, and keeps the
 * results in locals until the object ends. It then builds an AccountItem from the ten nullable
 * values and sets the four Boolean flags afterwards, only when they were present. toJson writes
 * all fourteen keys in one fixed order. The three delegate adapters are created once from the
 * supplied Moshi instance and shared by both directions.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountItem>() {
    /**
     * selectName returns a key's position in this table, and the when branches 0 to 13 in fromJson
     * rely on that position, so inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color_from",
        "color_to", "account_number", "guid", "bank_name", "order_id", "created_at", "bank",
        "balance", "available_balance", "isDefault", "isSelected", "isInProcess", "open")

    /**
     * This one instance serves all eight string fields, although it is requested under the
     * colorFrom name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "colorFrom")

    /**
     * javaObjectType asks for boxed java.lang.Double, whose Moshi adapter accepts JSON null; the
     * primitive double adapter would reject a null balance.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "balance")

    /**
     * Boolean::class.java is the primitive boolean type, so a JSON null for any of the four flags
     * fails instead of being stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDefault")

    /**
     * The capacity 33 is the exact output length: 21 characters for the prefix, 11 for AccountItem
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AccountItem").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountItem {
        // A local that is still null after the loop means the key was absent or explicitly null in
        // the input.
        var colorFrom: String? = null
        var colorTo: String? = null
        var accountNumber: String? = null
        var guid: String? = null
        var bankName: String? = null
        var orderId: String? = null
        var createdAt: String? = null
        var bank: String? = null
        var balance: Double? = null
        var availableBalance: Double? = null
        var isDefault: Boolean? = null
        var isSelected: Boolean? = null
        var isInProcess: Boolean? = null
        var open: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> colorFrom = nullableStringAdapter.fromJson(reader)
                1 -> colorTo = nullableStringAdapter.fromJson(reader)
                2 -> accountNumber = nullableStringAdapter.fromJson(reader)
                3 -> guid = nullableStringAdapter.fromJson(reader)
                4 -> bankName = nullableStringAdapter.fromJson(reader)
                5 -> orderId = nullableStringAdapter.fromJson(reader)
                6 -> createdAt = nullableStringAdapter.fromJson(reader)
                7 -> bank = nullableStringAdapter.fromJson(reader)
                8 -> balance = nullableDoubleAdapter.fromJson(reader)
                9 -> availableBalance = nullableDoubleAdapter.fromJson(reader)
                // A null flag raises Moshi's unexpected-null error, naming both the Kotlin
                // property and the JSON key.
                10 -> isDefault = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isDefault", "isDefault", reader)
                11 -> isSelected = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isSelected", "isSelected", reader)
                12 -> isInProcess = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isInProcess", "isInProcess", reader)
                // The property is reported as open_ while the key is open, so an input of {"open":
                // null} produces a message with those two differing names.
                13 -> open = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("open_", "open", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value discards unknown keys completely,
                    // including any nested objects or arrays under them.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor receives only the ten nullable values, so the flags keep whatever
        // AccountItem assigns them until the also block runs.
        return AccountItem(
            colorFrom = colorFrom,
            colorTo = colorTo,
            accountNumber = accountNumber,
            guid = guid,
            bankName = bankName,
            orderId = orderId,
            createdAt = createdAt,
            bank = bank,
            balance = balance,
            availableBalance = availableBalance
        ).also {
            // For example, input without isSelected leaves the local null, and the constructed
            // value stays in place; input with "isSelected": true overwrites it.
            it.isDefault = isDefault ?: it.isDefault
            it.isSelected = isSelected ?: it.isSelected
            it.isInProcess = isInProcess ?: it.isInProcess
            it.open = open ?: it.open
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccountItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written unconditionally, so a null field either appears as JSON null or is
        // dropped, depending on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("color_from")
        nullableStringAdapter.toJson(writer, value_.colorFrom)
        writer.name("color_to")
        nullableStringAdapter.toJson(writer, value_.colorTo)
        writer.name("account_number")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("bank_name")
        nullableStringAdapter.toJson(writer, value_.bankName)
        writer.name("order_id")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("bank")
        nullableStringAdapter.toJson(writer, value_.bank)
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("available_balance")
        nullableDoubleAdapter.toJson(writer, value_.availableBalance)
        writer.name("isDefault")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("isInProcess")
        booleanAdapter.toJson(writer, value_.isInProcess)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }
}
