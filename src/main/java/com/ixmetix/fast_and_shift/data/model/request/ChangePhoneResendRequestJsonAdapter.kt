/*
 * Converts ChangePhoneResendRequest to and from a JSON object with the required string keys token
 * and username, sharing one String adapter for both. fromJson fills local variables in any key
 * order and skips unknown keys, then checks each value after endObject; toJson writes token before
 * username.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePhoneResendRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePhoneResendRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): ChangePhoneResendRequest {
    var token: String? = null
    var username: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for token, 1 for username and -1 for any other key, following the order
      // in options.
      when (reader.selectName(options)) {
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)

        1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Token is checked first, so an object lacking both keys reports token as the missing
    // property.
    return ChangePhoneResendRequest(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePhoneResendRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * 46 is 21 for the prefix, 24 for the type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
    append("GeneratedJsonAdapter(").append("ChangePhoneResendRequest").append(')') }
}
