/*
 * Reads and writes ProfileVerifyResendResponse as a JSON object with the single key
 * "verification_token". The value goes through a shared nullable String adapter in both
 * directions. Any other keys are skipped while reading, and writing always produces that one key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProfileVerifyResendResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileVerifyResendResponse>() {
    /**
     * selectName returns 0 for "verification_token" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("verification_token")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "verificationToken")

    override fun fromJson(reader: JsonReader): ProfileVerifyResendResponse {
        var verificationToken: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value wins.
                0 -> verificationToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its value are consumed so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, including an empty object, yields a response whose token is
        // null.
        return ProfileVerifyResendResponse(verificationToken)
    }

    override fun toJson(writer: JsonWriter, value_: ProfileVerifyResendResponse?) {
        if (value_ == null) {
            // Null input throws instead of producing JSON null; the nullSafe wrapper is needed for
            // nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("verification_token")
        nullableStringAdapter.toJson(writer, value_.verificationToken)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 49) {
            append("GeneratedJsonAdapter(").append("ProfileVerifyResendResponse").append(')')
        }
    }
}
