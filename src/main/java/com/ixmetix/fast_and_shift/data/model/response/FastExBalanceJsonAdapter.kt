/*
 * Reads and writes FastExBalance as a JSON object with six keys, using delegate adapters built
 * once from the Moshi instance. fromJson gathers the four constructor values in locals and picks a
 * constructor based on whether ft_balance was present. It then copies isDefault and isSelected
 * onto the built object. The reflected default-argument constructor is cached in a field shared
 * across calls.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FastExBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<FastExBalance>() {
    @Volatile
    private var constructorRef: Constructor<FastExBalance>? = null

    /**
     * Key order fixes the indexes selectName returns in fromJson, so reordering these names
     * requires renumbering its when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "balance", "ft_balance", "ft_rate", "ft_balance_updated_at", "isDefault", "isSelected"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "balance")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ftBalanceUpdatedAt")

    /**
     * Primitive-typed Boolean adapter; the checks in fromJson turn a JSON null for isDefault or
     * isSelected into an error, while an absent key is allowed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isDefault")

    override fun fromJson(reader: JsonReader): FastExBalance {
        reader.beginObject()
        var isDefault: Boolean? = null
        var balanceVal: Double? = null
        var ftBalance: Double? = null
        var ftRate: Double? = null
        var updatedAt: String? = null
        // Bit mask of constructor parameters left at their default values
        var mask = -1
        var isSelected: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> balanceVal = nullableDoubleAdapter.fromJson(reader)
                1 -> {
                    ftBalance = nullableDoubleAdapter.fromJson(reader)
                    // -3 is -1 with bit 1 (value 2) cleared, marking the second constructor
                    // parameter, ftBalance, as supplied rather than defaulted.
                    mask = -3
                }
                2 -> ftRate = nullableDoubleAdapter.fromJson(reader)
                3 -> updatedAt = nullableStringAdapter.fromJson(reader)
                4 -> {
                    isDefault = booleanAdapter.fromJson(reader)
                    if (isDefault == null) {
                        throw Util.unexpectedNull("isDefault", "isDefault", reader)
                    }
                }
                5 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    if (isSelected == null) {
                        throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When ft_balance was present, even as JSON null, the plain four-argument constructor is
        // called; otherwise the synthetic constructor gets mask -1, every bit set.
        val result: FastExBalance = if (mask == -3) {
            FastExBalance(balanceVal, ftBalance, ftRate, updatedAt)
        } else {
            // The trailing Int carries the mask, and the marker type fills the synthetic
            // constructor's last parameter, passed as null below.
            val localConstructor: Constructor<FastExBalance> = this.constructorRef
                ?: FastExBalance::class.java.getDeclaredConstructor(
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(balanceVal, ftBalance, ftRate, updatedAt, mask, null)
        }

        // isDefault and isSelected are not constructor arguments; when a key was absent its local
        // stays null and the constructor's value is kept.
        return result.apply {
            this.isDefault = isDefault ?: this.isDefault
            this.isSelected = isSelected ?: this.isSelected
        }
    }

    override fun toJson(writer: JsonWriter, value_: FastExBalance?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value_.balance)
        writer.name("ft_balance")
        nullableDoubleAdapter.toJson(writer, value_.ftBalance)
        writer.name("ft_rate")
        nullableDoubleAdapter.toJson(writer, value_.ftRate)
        writer.name("ft_balance_updated_at")
        nullableStringAdapter.toJson(writer, value_.ftBalanceUpdatedAt)
        writer.name("isDefault")
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }

    /**
     * Capacity 35 equals the length of the finished string GeneratedJsonAdapter(FastExBalance).
     */
    override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(")
        .append("FastExBalance").append(')').toString()
}
