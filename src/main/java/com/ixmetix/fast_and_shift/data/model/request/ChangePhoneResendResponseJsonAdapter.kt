/*
 * Maps ChangePhoneResendResponse to and from JSON, where the property token travels under the key
 * verification_token and otp under its own name. Both fields are optional: fromJson leaves an
 * absent key as null and accepts a JSON null, so it raises no missing-property error.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChangePhoneResendResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePhoneResendResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("verification_token", "otp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun fromJson(reader: JsonReader): ChangePhoneResendResponse {
    var token: String? = null
    var otp: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or a repeated key overwrites the earlier value; no null check applies here.
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> otp = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePhoneResendResponse(
        token = token,
        otp = otp
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePhoneResendResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verification_token")
    // With a null token, Moshi's default writer drops the whole name and value pair unless
    // serializeNulls is on.
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("otp")
    nullableStringAdapter.toJson(writer, value_.otp)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("ChangePhoneResendResponse").append(')') }
}
