/*
 * Maps PaymentAutoFillDeleteBody to and from a JSON object with a single id key, using Moshi's
 * boxed Int adapter for the value.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentAutoFillDeleteBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentAutoFillDeleteBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * The id must be an integral JSON number: 2.0 reads as 2, but 1.5 makes the read fail.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    override fun fromJson(reader: JsonReader): PaymentAutoFillDeleteBody {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than id is skipped along with its value, and an absent id leaves the
            // field null.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PaymentAutoFillDeleteBody(
            id = id
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAutoFillDeleteBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the result: a 21-character prefix, the 25-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PaymentAutoFillDeleteBody").append(')')
    }
}
