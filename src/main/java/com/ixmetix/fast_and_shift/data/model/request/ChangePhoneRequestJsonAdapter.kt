/*
 * Reads and writes ChangePhoneRequest as a JSON object holding one string, username, through
 * Moshi. fromJson scans the object once, matching each key against options, and builds the result
 * only after endObject, so a missing username is reported after the whole object has been
 * consumed.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePhoneRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePhoneRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun fromJson(reader: JsonReader): ChangePhoneRequest {
    var username: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for username throws instead of being stored; if the key appears twice,
            // the later value wins.
            username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                "username", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePhoneRequest(
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePhoneRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of the result: 21 characters for the prefix with its opening
   * parenthesis, 18 for the type name and 1 for the closing one.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ChangePhoneRequest").append(')') }
}
