/*
 * Reads and writes WalletXResponse as a JSON object with the keys balance, token, wallet_address,
 * wallet_guid and migrate_option, passing each value to a nullable Moshi adapter for Double,
 * String or Boolean. fromJson walks the object and matches each name against the prebuilt options
 * table. It also keeps a bit mask recording whether balance appeared, and that mask decides
 * between the primary constructor and a reflective one that applies the class's balance default.
 * toJson writes all five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WalletXResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletXResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns, from 0 for balance to 4
     * for migrate_option, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("balance", "token",
            "wallet_address", "wallet_guid", "migrate_option")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "balance")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "migrateOption")

    @Volatile
    private var constructorRef: Constructor<WalletXResponse>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("WalletXResponse").append(')') }

    override fun fromJson(reader: JsonReader): WalletXResponse {
        var balance: Double? = null
        var token: String? = null
        var walletAddress: String? = null
        var walletGuid: String? = null
        var migrateOption: Boolean? = null
        // With all bits set, every parameter still counts as defaulted. Only bit 0, for balance,
        // is ever cleared, so absent token, address, guid or migrate_option values are passed on
        // as null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    balance = nullableDoubleAdapter.fromJson(reader)
                    // Clearing bit 0 records that balance was present, even when its JSON value
                    // was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    token = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    walletAddress = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    walletGuid = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    migrateOption = nullableBooleanAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName returns -1 for a name that is not in options, so the name and its
                    // whole value are skipped and unknown keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"balance":1.5} leaves mask0 at 0xfffffffe and takes the primary
        // constructor, while {"token":"a"} leaves it at -1 and takes the reflective path.
        if (mask0 == 0xfffffffe.toInt()) {
            return WalletXResponse(    
                balance = balance,
                token = token,
                walletAddress = walletAddress,
                walletGuid = walletGuid,
                migrateOption = migrateOption)
        } else {
            // Defaults still pending: go through the synthetic constructor with the mask
            val localConstructor = this.constructorRef ?:
                WalletXResponse::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType,Int::class.javaPrimitiveType , 
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing mask and null marker tell the constructor to replace the passed null
            // balance with its default.
            return localConstructor.newInstance(    
                                        balance,token,walletAddress,walletGuid,
                                        migrateOption,mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WalletXResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("balance")
        nullableDoubleAdapter.toJson(writer, value.balance)

        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)

        writer.name("wallet_address")
        nullableStringAdapter.toJson(writer, value.walletAddress)

        writer.name("wallet_guid")
        nullableStringAdapter.toJson(writer, value.walletGuid)

        writer.name("migrate_option")
        nullableBooleanAdapter.toJson(writer, value.migrateOption)

        writer.endObject()
    }
}
