/*
 * Converts EvocaLoanSendOtpResponse to and from JSON. fromJson scans the object for order_number
 * and passes its value to a String delegate adapter taken from Moshi. It skips every other key, so
 * orderNumber stays null when the key is absent. toJson always writes the single order_number key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EvocaLoanSendOtpResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvocaLoanSendOtpResponse>() {
    /**
     * Index 0 here is the only branch that fromJson matches besides -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("order_number")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orderNumber")

    override fun fromJson(reader: JsonReader): EvocaLoanSendOtpResponse {
        var orderNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> orderNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed so the loop can go on to the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EvocaLoanSendOtpResponse(
                orderNumber = orderNumber
        )
    }

    /**
     * A null value is rejected, but a null orderNumber is passed on to the delegate.
     */
    override fun toJson(writer: JsonWriter, value_: EvocaLoanSendOtpResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("order_number")
        nullableStringAdapter.toJson(writer, value_.orderNumber)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 46 is 21 for "GeneratedJsonAdapter(", plus 24 for the type name, plus 1 for
        // ")".
        return buildString(46) {
            append("GeneratedJsonAdapter(").append("EvocaLoanSendOtpResponse").append(')')
        }
    }
}
