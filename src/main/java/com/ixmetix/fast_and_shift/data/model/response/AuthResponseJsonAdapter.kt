/*
 * Converts AuthResponse to and from JSON with a single known key. Reading loops over the object,
 * keeps only verification_token through a String adapter from Moshi, and skips every other name.
 * Writing refuses a null value and emits that one key.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "verificationToken")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): AuthResponse {
    // If the key is absent, the token stays null. If the key repeats, the last occurrence wins.
    var verificationToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is the only entry in options.
        0 -> verificationToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthResponse(
        verificationToken = verificationToken
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
    // A null top-level value is rejected here and not written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification_token")
    nullableStringAdapter.toJson(writer, value_.verificationToken)
    writer.endObject()
  }
}
