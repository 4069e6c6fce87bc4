/*
 * Converts TransferQrBody to and from a JSON object with keys amount, payment_method and
 * payment_method_id. fromJson reads the keys in any order, skips unknown ones, rejects an amount
 * that is null or missing, and records in mask0 whether payment_method_id appeared. When it
 * appeared, the class constructor is called directly. Otherwise a synthetic constructor that takes
 * the mask is found by reflection, cached in constructorRef and left to supply the default. toJson
 * writes all three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransferQrBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransferQrBody>() {
    /**
     * selectName returns index 0, 1 or 2 in this order, matching the when branches below, and
     * returns -1 for any key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "payment_method",
            "payment_method_id")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "amount")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    /**
     * The constructor is cached without locking, so first calls running at the same time may each
     * do the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TransferQrBody>? = null

    override fun fromJson(reader: JsonReader): TransferQrBody {
        var amount: Double? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw Util.unexpectedNull("amount", "amount", reader)
                    }
                }
                1 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                2 -> {
                    paymentMethodId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), which is the position of paymentMethodId as the
                    // third parameter. An explicit JSON null still counts as present.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amount":5} leaves mask0 at -1, so the else branch passes -1 and bit 2 tells
        // the synthetic constructor to use the default for paymentMethodId.
        return if (mask0 == 0xfffffffb.toInt()) {
            TransferQrBody(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                paymentMethod = paymentMethod,
                paymentMethodId = paymentMethodId
            )
        } else {
            val localConstructor: Constructor<TransferQrBody> =
                this.constructorRef ?:
                TransferQrBody::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                paymentMethod,
                paymentMethodId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransferQrBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        doubleAdapter.toJson(writer, value_.amount)
        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("payment_method_id")
        nullableStringAdapter.toJson(writer, value_.paymentMethodId)
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 characters of prefix, 14 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("TransferQrBody").append(')') }
}
