/*
 * Converts between JSON objects and Transactions for Moshi, using one shared delegate adapter per
 * field type. fromJson matches each key against the options table and stores the value in a local
 * variable. It also tracks, in a bit mask, which of the three defaulted fields appeared in the
 * JSON. When all three appeared, it calls the Kotlin constructor directly. Otherwise it
 * reflectively calls the synthetic defaults constructor, which it caches in constructorRef. toJson
 * writes all 22 properties under the same keys, so its output reads back through fromJson.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TransactionsJsonAdapter(moshi: Moshi) : JsonAdapter<Transactions>() {
    override fun toString(): String {
        return "GeneratedJsonAdapter(Transactions)"
    }

    /**
     * The position of each name here is the index that selectName returns, so the numbered
     * branches in fromJson must follow this exact order. The mask bits for isChecked (18),
     * shareable (20) and is_shared (21) also follow this order, as do the constructor parameters.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "receipt_id",
            "code",
            "amount",
            "commission",
            "total_amount",
            "direction",
            "status",
            "type",
            "repeatable",
            "subtype",
            "payment_method",
            "created_at",
            "payment_card_pan",
            "payment_account_number",
            "merchant_name",
            "promo_code",
            "label",
            "isChecked",
            "provider",
            "shareable",
            "is_shared",
        )
    /**
     * This is the only non-nullable delegate, and it is used just for id, so a JSON null for id
     * fails instead of yielding null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )
    /**
     * A single instance serves every nullable String property in both directions; the "receiptId"
     * argument only labels it for Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "receiptId",
        )
    /**
     * javaObjectType asks for boxed java.lang.Double so the adapter can return null; the primitive
     * class could not represent a missing amount.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "amount",
        )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "repeatable",
        )
    private val nullableTransactionSubTypeAdapter: JsonAdapter<TransactionSubType?> =
        moshi.adapter(
            TransactionSubType::class.java,
            emptySet(),
            "subtype",
        )
    /**
     * Shared by fromJson and toJson for the provider key only.
     */
    private val nullableProviderAdapter: JsonAdapter<Provider?> =
        moshi.adapter(
            Provider::class.java,
            emptySet(),
            "provider"
        )

    @Volatile
    private var constructorRef: Constructor<Transactions>? = null

    /**
     * An absent id throws a missing-property error, and a JSON null for id throws an
     * unexpected-null error. Any other absent field stays null unless its mask bit lets the
     * constructor default apply. If a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Transactions {
        // Each cleared bit marks a field read from JSON whose constructor default must not apply
        var mask0 = -1
        var id: String? = null
        var receiptId: String? = null
        var code: String? = null
        var amount: Double? = null
        var commission: Double? = null
        var totalAmount: Double? = null
        var direction: String? = null
        var status: String? = null
        var type: String? = null
        var repeatable: Boolean? = null
        var subtype: TransactionSubType? = null
        var paymentMethod: String? = null
        var createdAt: String? = null
        var paymentCardPan: String? = null
        var paymentAccountNumber: String? = null
        var merchantName: String? = null
        var promoCode: String? = null
        var label: String? = null
        var isChecked: Boolean? = null
        var provider: Provider? = null
        var shareable: Boolean? = null
        var is_shared: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a key that is
            // not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name must be consumed before its value so the reader stays positioned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // Moshi's Util.unexpectedNull produces a JsonDataException naming the property and
                // the reader's current path.
                0 -> id =
                    stringAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )

                // Fields without defaults are only assigned, not tracked in the mask; an absent
                // key leaves them null.
                1 -> receiptId = nullableStringAdapter.fromJson(reader)

                2 -> code = nullableStringAdapter.fromJson(reader)

                3 -> amount = nullableDoubleAdapter.fromJson(reader)

                4 -> commission = nullableDoubleAdapter.fromJson(reader)

                5 -> totalAmount = nullableDoubleAdapter.fromJson(reader)

                6 -> direction = nullableStringAdapter.fromJson(reader)

                7 -> status = nullableStringAdapter.fromJson(reader)

                8 -> type = nullableStringAdapter.fromJson(reader)

                9 -> repeatable = nullableBooleanAdapter.fromJson(reader)

                10 -> subtype = nullableTransactionSubTypeAdapter.fromJson(reader)

                11 -> paymentMethod = nullableStringAdapter.fromJson(reader)

                12 -> createdAt = nullableStringAdapter.fromJson(reader)

                13 -> paymentCardPan = nullableStringAdapter.fromJson(reader)

                14 -> paymentAccountNumber = nullableStringAdapter.fromJson(reader)

                15 -> merchantName = nullableStringAdapter.fromJson(reader)

                16 -> promoCode = nullableStringAdapter.fromJson(reader)

                17 -> label = nullableStringAdapter.fromJson(reader)

                18 -> {
                    isChecked = nullableBooleanAdapter.fromJson(reader)
                    // -262145 is the complement of 1 shl 18 (262144), so only bit 18 is cleared.
                    // This happens even when the JSON value is null, so an explicit null reaches
                    // the constructor instead of the default.
                    mask0 = mask0 and -262145
                }

                19 -> provider = nullableProviderAdapter.fromJson(reader)

                20 -> {
                    shareable = nullableBooleanAdapter.fromJson(reader)
                    // -1048577 is the complement of 1 shl 20 (1048576), clearing the bit for
                    // shareable.
                    mask0 = mask0 and -1048577
                }

                21 -> {
                    is_shared = nullableBooleanAdapter.fromJson(reader)
                    // -2097153 is the complement of 1 shl 21 (2097152), clearing the bit for
                    // is_shared.
                    mask0 = mask0 and -2097153
                }
            }
        }
        reader.endObject()
        // -3407873 is the complement of 262144 + 1048576 + 2097152, meaning all three defaulted
        // fields were present. For example, with only isChecked and shareable present, mask0 is
        // -1310721, the check fails, and the defaults constructor is used.
        if (mask0 == -3407873) {
            return Transactions(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                receiptId = receiptId ,
                code = code,
                amount = amount,
                commission = commission,
                totalAmount = totalAmount,
                direction = direction,
                status = status,
                type = type,
                repeatable = repeatable,
                subtype = subtype,
                paymentMethod = paymentMethod,
                createdAt = createdAt,
                paymentCardPan = paymentCardPan,
                paymentAccountNumber = paymentAccountNumber,
                merchantName = merchantName,
                promoCode = promoCode,
                label = label,
                isChecked = isChecked,
                provider = provider,
                shareable = shareable,
                isShared = is_shared
            )
        }
        // Some defaulted fields are missing: use the synthetic defaults constructor
        val localConstructor: Constructor<Transactions> = this.constructorRef
            ?: Transactions::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                TransactionSubType::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Provider::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which parameters keep their declared defaults. The
        // trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot. The argument order must match
        // the parameter types looked up above.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            receiptId,
            code,
            amount,
            commission,
            totalAmount,
            direction,
            status,
            type,
            repeatable,
            subtype,
            paymentMethod,
            createdAt,
            paymentCardPan,
            paymentAccountNumber,
            merchantName,
            promoCode,
            label,
            isChecked,
            provider,
            shareable,
            is_shared,
            mask0,
            null
        )
    }

    /**
     * Every property is written, including nulls, using the same keys that fromJson reads.
     */
    override fun toJson(
        writer: JsonWriter,
        value: Transactions?,
    ) {
        // Only non-null values are handled here; callers needing null support must use the
        // nullSafe wrapper, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("receipt_id")
        nullableStringAdapter.toJson(writer, value.receiptId)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value.amount)
        writer.name("commission")
        nullableDoubleAdapter.toJson(writer, value.commission)
        writer.name("total_amount")
        nullableDoubleAdapter.toJson(writer, value.totalAmount)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value.direction)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("repeatable")
        nullableBooleanAdapter.toJson(writer, value.repeatable)
        writer.name("subtype")
        nullableTransactionSubTypeAdapter.toJson(writer, value.subtype)
        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("payment_card_pan")
        nullableStringAdapter.toJson(writer, value.paymentCardPan)
        writer.name("payment_account_number")
        nullableStringAdapter.toJson(writer, value.paymentAccountNumber)
        writer.name("merchant_name")
        nullableStringAdapter.toJson(writer, value.merchantName)
        writer.name("promo_code")
        nullableStringAdapter.toJson(writer, value.promoCode)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("isChecked")
        nullableBooleanAdapter.toJson(writer, value.isChecked)
        writer.name("provider")
        nullableProviderAdapter.toJson(writer, value.provider)
        writer.name("shareable")
        nullableBooleanAdapter.toJson(writer, value.shareable)
        writer.name("is_shared")
        nullableBooleanAdapter.toJson(writer, value.isShared)
        writer.endObject()
    }
}
