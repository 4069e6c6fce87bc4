/*
 * Reads and writes IdenTokenResponse as a JSON object with a single access_token field through
 * Moshi. fromJson skips any other name together with its value, so extra keys in a response do not
 * stop parsing. toJson writes the one field under the same name.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IdenTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<IdenTokenResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("IdenTokenResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): IdenTokenResponse {
    // Stays null if the key is missing, so callers cannot tell a missing token from a JSON null.
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An index of 0 means access_token, the only entry in options, and -1 means any other name.
      when (reader.selectName(options)) {
        0 -> accessToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdenTokenResponse(
        accessToken = accessToken
    )
  }

  override fun toJson(writer: JsonWriter, value_: IdenTokenResponse?) {
    // A null response object is rejected here, and a caller that has to write null must use the
    // nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }
}
