/*
 * Reads and writes EvocaLoanConfirmBody as a JSON object with five keys, each of which may be
 * absent or null. fromJson records in mask0 which of the two defaulted fields, preferred_day and
 * order_number, appeared in the input. When both appeared it calls the constructor directly.
 * Otherwise it calls a reflective constructor that fills each missing field with its declared
 * default; that constructor is looked up once and cached in constructorRef.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvocaLoanConfirmBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanConfirmBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "percent", "month",
        "preferred_day", "order_number")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "amount")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "month")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "orderNumber")

    /**
     * Volatile, so a reference stored by one thread is seen by the others. Two threads racing here
     * may both do the lookup, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EvocaLoanConfirmBody>? = null

    public override fun fromJson(reader: JsonReader): EvocaLoanConfirmBody {
        var amount: Double? = null
        var percent: Double? = null
        var month: Int? = null
        var preferredDay: Int? = null
        var orderNumber: String? = null
        // Starts with all bits set. Bit 3 stands for preferredDay and bit 4 for orderNumber, and a
        // cleared bit means that key was read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = nullableDoubleAdapter.fromJson(reader)
                1 -> percent = nullableDoubleAdapter.fromJson(reader)
                2 -> month = nullableIntAdapter.fromJson(reader)
                3 -> {
                    preferredDay = nullableIntAdapter.fromJson(reader)
                    // Example: if preferred_day is present and order_number is absent, mask0 ends
                    // as 0xFFFFFFF7, which fails the check below, so the reflective path runs.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    orderNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE7 is -1 with bits 3 and 4 cleared, so this check holds only when both defaulted
        // keys were read; no branch changes the other bits.
        if (mask0 == 0xFFFFFFE7.toInt()) {
            return EvocaLoanConfirmBody(
                amount = amount,
                percent = percent,
                month = month,
                preferredDay = preferredDay,
                orderNumber = orderNumber
            )
        } else {
            // The parameters are the five fields followed by the Int mask and the
            // default-constructor marker; for each mask bit that is still set, the class uses the
            // declared default for that parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EvocaLoanConfirmBody> =
                this.constructorRef ?:
                    EvocaLoanConfirmBody::class.java.getDeclaredConstructor(Double::class.javaObjectType,
                        Double::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            return localConstructor.newInstance(amount, percent, month, preferredDay, orderNumber,
                mask0,
                null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: EvocaLoanConfirmBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableDoubleAdapter.toJson(writer, value_.amount)
        writer.name("percent")
        nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.name("month")
        nullableIntAdapter.toJson(writer, value_.month)
        writer.name("preferred_day")
        nullableIntAdapter.toJson(writer, value_.preferredDay)
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EvocaLoanConfirmBody").append(')')
    }
}
