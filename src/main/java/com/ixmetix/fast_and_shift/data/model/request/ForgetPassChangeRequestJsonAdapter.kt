/*
 * Converts ForgetPassChangeRequest to and from a JSON object with token, password and
 * password_confirmation. fromJson gathers each value into a nullable local variable and skips
 * unknown keys. It requires all three values once the object closes. toJson writes the three keys
 * in that same fixed order. Nothing here compares password with password_confirmation.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForgetPassChangeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ForgetPassChangeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "password",
        "password_confirmation")

    /**
     * A single non-null string adapter reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * The capacity of 45 is the exact length of GeneratedJsonAdapter(ForgetPassChangeRequest): 21
     * + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ForgetPassChangeRequest").append(')') }

    override fun fromJson(reader: JsonReader): ForgetPassChangeRequest {
        var token: String? = null
        var password: String? = null
        var confirmationPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If any of the three keys is set to JSON null, parsing fails at once with
                // unexpectedNull. The error names both the Kotlin property and the JSON key, for
                // example confirmationPassword and password_confirmation.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                    "token", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("password", "password", reader)
                2 -> confirmationPassword = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("confirmationPassword", "password_confirmation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so a body with only password_confirmation
        // reports token as missing, not password.
        return ForgetPassChangeRequest(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            password = password ?: throw Util.missingProperty("password", "password",
                reader),
            confirmationPassword = confirmationPassword ?: throw
                    Util.missingProperty("confirmationPassword", "password_confirmation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ForgetPassChangeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("password_confirmation")
        stringAdapter.toJson(writer, value_.confirmationPassword)
        writer.endObject()
    }
}
