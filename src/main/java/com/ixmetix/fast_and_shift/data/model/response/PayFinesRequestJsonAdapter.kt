/*
 * Reads and writes PayFinesRequest JSON, matching keys through the options table and recording in
 * a bitmask whether payment_method_id appeared. car_fines_ids is required, so a missing key or a
 * JSON null throws. If payment_method_id was present, the regular constructor is called. Otherwise
 * Kotlin's default-argument constructor is found by reflection, cached, and passed the mask so the
 * default null applies. Writing emits all three keys, nulls included.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayFinesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PayFinesRequest>() {
    /**
     * Cached default-argument constructor; it is volatile so other threads see it once set, and a
     * race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PayFinesRequest>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("car_fines_ids", "payment_method", "payment_method_id")

    private val listOfNullableIntAdapter: JsonAdapter<List<Int?>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "ids",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = "GeneratedJsonAdapter(PayFinesRequest)"

    override fun fromJson(reader: JsonReader): PayFinesRequest {
        var ids: List<Int?>? = null
        var paymentMethod: String? = null
        var paymentMethodId: String? = null
        // Bit set = parameter missing, so the constructor's default value applies
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for car_fines_ids throws here, while a missing key throws later when
                // the object is built.
                0 -> ids = listOfNullableIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ids", "car_fines_ids", reader)
                1 -> paymentMethod = nullableStringAdapter.fromJson(reader)
                2 -> {
                    paymentMethodId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 2 marks the third parameter as supplied, so -1 becomes
                    // 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Only bit 2 is ever cleared, so this holds exactly when payment_method_id was present and
        // the regular constructor needs no defaults.
        if (mask0 == 0xfffffffb.toInt()) {
            return PayFinesRequest(
                ids = ids ?: throw Util.missingProperty("ids", "car_fines_ids", reader),
                paymentMethod = paymentMethod,
                paymentMethodId = paymentMethodId,
            )
        }
        val localConstructor: Constructor<PayFinesRequest> = this.constructorRef
            ?: PayFinesRequest::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // With bit 2 still set, the constructor substitutes null for paymentMethodId; the final
        // null fills the marker slot.
        return localConstructor.newInstance(
            ids ?: throw Util.missingProperty("ids", "car_fines_ids", reader),
            paymentMethod,
            paymentMethodId,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PayFinesRequest?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("car_fines_ids"); listOfNullableIntAdapter.toJson(writer, value.ids)
        writer.name("payment_method"); nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.name("payment_method_id"); nullableStringAdapter.toJson(writer, value.paymentMethodId)
        writer.endObject()
    }
}
