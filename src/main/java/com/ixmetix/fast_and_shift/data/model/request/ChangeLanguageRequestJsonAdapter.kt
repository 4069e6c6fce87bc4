/*
 * Maps ChangeLanguageRequest to and from a one-key JSON object where lng_code holds language.
 * fromJson skips unknown keys, stores lng_code in a local and builds the request after endObject.
 * The value must be a non-null string, and a missing key fails when the request is built. toJson
 * writes only that one key.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangeLanguageRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeLanguageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lng_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  override fun fromJson(reader: JsonReader): ChangeLanguageRequest {
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for lng_code is rejected here, and the error names both the Kotlin
        // property and the JSON key.
        0 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "lng_code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangeLanguageRequest(
        language = language ?: throw Util.missingProperty("language", "lng_code", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangeLanguageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lng_code")
    stringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChangeLanguageRequest").append(')') }
}
