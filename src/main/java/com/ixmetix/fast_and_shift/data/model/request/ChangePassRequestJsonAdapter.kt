/*
 * Converts ChangePassRequest to and from a JSON object with the keys password, password_new and
 * password_new_confirmation. fromJson reads whichever of the three keys appear, in any order, into
 * locals and then builds the request. All three are required strings, so an explicit null fails
 * during the loop and an absent key fails after endObject. toJson writes all three keys in a fixed
 * order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePassRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePassRequest>() {
  /**
   * Indexes 0, 1 and 2 here line up with the three branches in fromJson; reordering this list
   * requires reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("password", "password_new",
      "password_new_confirmation")

  /**
   * A single String adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "password")

  override fun fromJson(reader: JsonReader): ChangePassRequest {
    var password: String? = null
    var passwordNew: String? = null
    var passwordNewConfirmation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        1 -> passwordNew = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passwordNew",
            "password_new", reader)
        2 -> passwordNewConfirmation = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("passwordNewConfirmation", "password_new_confirmation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each elvis reports only the first missing key; for input {"password":"a"}, construction
    // stops at password_new.
    return ChangePassRequest(
        password = password ?: throw Util.missingProperty("password", "password", reader),
        passwordNew = passwordNew ?: throw Util.missingProperty("passwordNew", "password_new",
            reader),
        passwordNewConfirmation = passwordNewConfirmation ?: throw
            Util.missingProperty("passwordNewConfirmation", "password_new_confirmation", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePassRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("password_new")
    stringAdapter.toJson(writer, value_.passwordNew)
    writer.name("password_new_confirmation")
    stringAdapter.toJson(writer, value_.passwordNewConfirmation)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChangePassRequest").append(')') }
}
