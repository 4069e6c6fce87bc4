/*
 * Parses and writes VerifyLoginResponse JSON. fromJson reads each known key into a local, skips
 * unknown ones and then calls the constructor. toJson writes the five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VerifyLoginResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifyLoginResponse>() {
    /**
     * selectName returns the index of the matched name in this list, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "jwt",
        "verification_token",
        "user_name",
        "identifier_qr"
    )

    /**
     * One string adapter serves all five fields; it yields null for JSON null.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): VerifyLoginResponse {
        var message: String? = null
        var jwt: String? = null
        var verificationToken: String? = null
        var username: String? = null
        var identifierQr: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> jwt = nullableStringAdapter.fromJson(reader)
                2 -> verificationToken = nullableStringAdapter.fromJson(reader)
                3 -> username = nullableStringAdapter.fromJson(reader)
                4 -> identifierQr = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys and their values are skipped so that new server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field has a default value, so a missing key simply stays null and no mask or
        // reflection is needed.
        return VerifyLoginResponse(message, jwt, verificationToken, username, identifierQr)
    }

    override fun toJson(writer: JsonWriter, value: VerifyLoginResponse?) {
        if (value == null)
            // Callers must wrap the adapter with nullSafe to serialise a null response.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("jwt")
        nullableStringAdapter.toJson(writer, value.jwt)
        writer.name("verification_token")
        nullableStringAdapter.toJson(writer, value.verificationToken)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("identifier_qr")
        nullableStringAdapter.toJson(writer, value.identifierQr)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(VerifyLoginResponse); the 41 only sizes the buffer.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("VerifyLoginResponse")
        append(')')
    }
}
