/*
 * Reads and writes EvocaLoanCreateBody as a JSON object with the keys amount and order_number,
 * both nullable. fromJson records in mask0 whether order_number appeared, because only that field
 * has a default. If it appeared, the constructor is called directly; if not, a cached reflective
 * constructor fills in the default.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvocaLoanCreateBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanCreateBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "order_number")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "amount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "orderNumber")

    @Volatile
    private var constructorRef: Constructor<EvocaLoanCreateBody>? = null

    public override fun fromJson(reader: JsonReader): EvocaLoanCreateBody {
        var amount: Double? = null
        var orderNumber: String? = null
        // Bit 1 stands for orderNumber and stays set while that key is absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                1 -> {
                    orderNumber = nullableStringAdapter.fromJson(reader)
                    // The mask is assigned rather than combined because only one bit is tracked,
                    // so a repeated order_number key gives the same value.
                    mask0 = 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amount": 5.0} leaves mask0 at -1, so the reflective branch runs and
        // orderNumber takes its default.
        if (mask0 == 0xFFFFFFFD.toInt()) {
            return EvocaLoanCreateBody(
                amount = amount,
                orderNumber = orderNumber
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EvocaLoanCreateBody> =
                this.constructorRef ?:
                    EvocaLoanCreateBody::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter, and mask0 tells the class which
            // arguments to replace with defaults.
            return localConstructor.newInstance(amount, orderNumber, mask0, null)
        }
    }

    /**
     * Writes both keys in the same order as the options list. A null field is passed on to the
     * nullable adapters rather than skipped here.
     */
    public override fun toJson(writer: JsonWriter, value_: EvocaLoanCreateBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("EvocaLoanCreateBody").append(')')
    }
}
