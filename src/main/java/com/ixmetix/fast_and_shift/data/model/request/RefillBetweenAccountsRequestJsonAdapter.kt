/*
 * Reads and writes RefillBetweenAccountsRequest as JSON with Moshi, using one adapter per value
 * type and a fixed key table. fromJson collects values into locals and tracks whether card_number
 * appeared. It then builds the request with the plain constructor, or through a reflected
 * constructor that applies the default when card_number was absent. refill_type and
 * payment_confirmed are required and non-null, while the other fields accept null or absence.
 * toJson writes all eight keys in declaration order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("ktlint")
class RefillBetweenAccountsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RefillBetweenAccountsRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "refill_type", "card_id", "card_number", "account_guid", "amount",
        "payment_method", "payment_method_id", "payment_confirmed"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "refillType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cardId")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "paymentConfirmed")

    @Volatile
    private var constructorRef: Constructor<RefillBetweenAccountsRequest>? = null

    override fun fromJson(reader: JsonReader): RefillBetweenAccountsRequest {
        // Bit mask of parameters that still need their default value. All bits start set, and only
        // bit 2 (cardNumber, the third parameter) is ever cleared.
        var mask0 = -1

        var refillType: String? = null
        var cardId: String? = null
        var cardNumber: String? = null
        var accountGuid: String? = null
        var amount: Double? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null
        var paymentConfirmed: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> refillType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("refillType", "refill_type", reader)

                1 -> cardId = nullableStringAdapter.fromJson(reader)
                2 -> {
                    cardNumber = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 records that card_number was present, even as an explicit
                    // null, so a JSON null stays null instead of becoming the default empty
                    // string.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> accountGuid = nullableStringAdapter.fromJson(reader)
                4 -> amount = nullableDoubleAdapter.fromJson(reader)
                5 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                6 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
                7 -> paymentConfirmed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentConfirmed", "payment_confirmed", reader)
            }
        }
        reader.endObject()

        // -1 with bit 2 cleared is -5, meaning every defaulted parameter was supplied, so the
        // ordinary constructor is enough.
        return if (mask0 == -5) {
            RefillBetweenAccountsRequest(
                refillType = refillType ?: throw Util.missingProperty("refillType", "refill_type", reader),
                cardId = cardId,
                cardNumber = cardNumber,
                accountGuid = accountGuid,
                amount = amount,
                paymentMethod = paymentMethod,
                paymentMethodId = paymentMethodId,
                paymentConfirmed = paymentConfirmed
                    ?: throw Util.missingProperty("paymentConfirmed", "payment_confirmed", reader)
            )
        } else {
            // When card_number is absent, Kotlin's default-argument constructor takes the eight
            // values plus the mask and a marker, and it uses "" for cardNumber because bit 2 is
            // still set. Its parameter types must match the property types exactly, with Double as
            // the boxed type and Boolean as the primitive.
            val localConstructor = constructorRef
            ?: RefillBetweenAccountsRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Required fields are still checked here, so a missing refill_type or
            // payment_confirmed fails the same way on both paths. The trailing null fills the
            // marker slot.
            localConstructor.newInstance(
                refillType ?: throw Util.missingProperty("refillType", "refill_type", reader),
                cardId,
                cardNumber,
                accountGuid,
                amount,
                paymentMethod,
                paymentMethodId,
                paymentConfirmed
                    ?: throw Util.missingProperty("paymentConfirmed", "payment_confirmed", reader),
                mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RefillBetweenAccountsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("refill_type").also { stringAdapter.toJson(writer, value_.refillType) }
        writer.name("card_id").also { nullableStringAdapter.toJson(writer, value_.cardId) }
        writer.name("card_number").also { nullableStringAdapter.toJson(writer, value_.cardNumber) }
        writer.name("account_guid").also { nullableStringAdapter.toJson(writer, value_.accountGuid) }
        // amount uses the boxed Double adapter, so a null amount is written as JSON null rather
        // than failing.
        writer.name("amount").also { nullableDoubleAdapter.toJson(writer, value_.amount) }
        writer.name("payment_method").also { nullableStringAdapter.toJson(writer, value_.paymentMethod) }
        writer.name("payment_method_id").also { nullableStringAdapter.toJson(writer, value_.paymentMethodId) }
        writer.name("payment_confirmed").also { booleanAdapter.toJson(writer, value_.paymentConfirmed) }
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RefillBetweenAccountsRequest").append(')')
    }
}
