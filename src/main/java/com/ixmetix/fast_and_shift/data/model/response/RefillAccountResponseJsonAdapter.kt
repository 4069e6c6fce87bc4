/*
 * Converts RefillAccountResponse to and from a JSON object with "message", "redirect_url" and
 * "is_duplicate_payment". One String adapter serves both text fields, and a Boolean adapter serves
 * the flag. fromJson collects values by key index and builds the response at the end. toJson
 * writes the three keys back in the same order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefillAccountResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefillAccountResponse>() {
    /**
     * Index 0 is "message", 1 is "redirect_url" and 2 is "is_duplicate_payment"; these numbers
     * must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "redirect_url",
            "is_duplicate_payment")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "message")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            setOf(), "isDuplicatePayment")

    /**
     * A missing "is_duplicate_payment" leaves the flag null, not false, so callers must treat null
     * separately.
     */
    public override fun fromJson(reader: JsonReader): RefillAccountResponse {
        var message: String? = null
        var redirectUrl: String? = null
        var isDuplicatePayment: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> redirectUrl = nullableStringAdapter.fromJson(reader)
                2 -> isDuplicatePayment = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefillAccountResponse(
            message = message,
            redirectUrl = redirectUrl,
            isDuplicatePayment = isDuplicatePayment
        )
    }

    /**
     * Throws on a null response instead of writing JSON null; nullSafe() wraps this adapter to
     * permit null.
     */
    public override fun toJson(writer: JsonWriter, value_: RefillAccountResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("redirect_url")
        nullableStringAdapter.toJson(writer, value_.redirectUrl)
        writer.name("is_duplicate_payment")
        nullableBooleanAdapter.toJson(writer, value_.isDuplicatePayment)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 for the prefix, 21 for "RefillAccountResponse" and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RefillAccountResponse").append(')')
    }
}
