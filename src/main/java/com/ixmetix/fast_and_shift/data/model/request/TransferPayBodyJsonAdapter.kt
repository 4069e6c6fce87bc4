/*
 * Converts TransferPayBody to and from JSON with Moshi. fromJson reads the three snake_case keys
 * and tracks in a bitmask whether amount and paymentMethodId, the two defaulted parameters,
 * appeared. It uses the plain constructor only when both did, and otherwise a defaults constructor
 * found by reflection and cached in constructorRef.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransferPayBodyJsonAdapter(moshi: Moshi) : JsonAdapter<TransferPayBody>() {

    /**
     * Key order sets the selectName indices matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "amount",
        "payment_method",
        "payment_method_id",
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(), "amount"
    )

    /**
     * Used for both payment_method and payment_method_id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "paymentMethod"
    )

    @Volatile
    private var constructorRef: Constructor<TransferPayBody>? = null

    override fun fromJson(reader: JsonReader): TransferPayBody {
        reader.beginObject()

        var amount: Double? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    amount = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                // paymentMethod has no default, so it clears no bit; if the key is absent it stays
                // null and is passed as null.
                1 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                2 -> {
                    paymentMethodId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -6 is -1 with bits 0x1 and 0x4 cleared, meaning both amount and payment_method_id were
        // read. With only amount present the mask is -2, so the defaults constructor substitutes
        // the default for paymentMethodId.
        return if (mask == -6) {
            TransferPayBody(
                amount = amount,
                paymentMethod = paymentMethod,
                paymentMethodId = paymentMethodId,
            )
        } else {
            // Synthetic defaults constructor, used when some defaulted fields are missing
            val localConstructor = constructorRef ?: TransferPayBody::class.java.getDeclaredConstructor(
                Double::class.javaObjectType,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // A parameter whose bit is still set gets its declared default, so the null local
            // passed for it is ignored; the final null fills the marker parameter.
            localConstructor.newInstance(
                amount,
                paymentMethod,
                paymentMethodId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TransferPayBody?) {
        // Null cannot be written directly, so wrap the adapter with nullSafe() for nullable
        // values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value.amount)
        writer.name("payment_method")
        nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.name("payment_method_id")
        nullableStringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TransferPayBody").append(')')
    }
}
