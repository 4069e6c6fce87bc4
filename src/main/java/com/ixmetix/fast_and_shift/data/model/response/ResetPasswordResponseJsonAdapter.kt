/*
 * Maps ResetPasswordResponse to and from a JSON object with verification_token and email keys,
 * where the JSON name differs from the Kotlin property verificationToken. One nullable String
 * adapter serves both fields.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ResetPasswordResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ResetPasswordResponse>() {
    /**
     * Position 0 is verification_token and 1 is email, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verification_token", "email")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "verificationToken")

    /**
     * Absent keys leave a field null; unknown keys are skipped whole, nested values included.
     */
    override fun fromJson(reader: JsonReader): ResetPasswordResponse {
        var verificationToken: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> verificationToken = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResetPasswordResponse(verificationToken, email)
    }

    /**
     * Writes verification_token first and email second, whatever order they arrived in.
     */
    override fun toJson(writer: JsonWriter, value_: ResetPasswordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verification_token")
        nullableStringAdapter.toJson(writer, value_.verificationToken)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }

    /**
     * 43 matches the output length: a 21-character prefix, the 21-character class name and a
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ResetPasswordResponse").append(')')
    }
}
