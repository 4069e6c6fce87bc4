/*
 * Serializes ChangePhoneResponse with three nullable strings, renaming token to verification_token
 * and username to user_name in JSON. Reading and writing use the same key spellings, held both in
 * options and in toJson, so a key changed in one place must be changed in the other.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePhoneResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePhoneResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification_token", "otp",
      "user_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun fromJson(reader: JsonReader): ChangePhoneResponse {
    var token: String? = null
    var otp: String? = null
    var username: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow options: 0 is verification_token, 1 is otp and 2 is user_name; a JSON key
      // spelled username or token is unknown here and gets skipped.
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> otp = nullableStringAdapter.fromJson(reader)
        2 -> username = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePhoneResponse(
        token = token,
        otp = otp,
        username = username
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePhoneResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification_token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("otp")
    nullableStringAdapter.toJson(writer, value_.otp)
    writer.name("user_name")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * 41 is 21 prefix characters plus 19 for the type name plus 1.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("ChangePhoneResponse").append(')') }
}
