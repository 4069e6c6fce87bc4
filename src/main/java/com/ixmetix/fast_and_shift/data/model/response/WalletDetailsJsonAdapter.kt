/*
 * Converts WalletDetails to and from a JSON object with one key, notes. Reading walks every name
 * in the object, keeps the last notes value seen and skips everything else. Writing names notes
 * and hands its value, null or not, to the string adapter.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WalletDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notes")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "notes")

  override fun fromJson(reader: JsonReader): WalletDetails {
    var notes: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 when the name matches "notes" in options and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> notes = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing notes key leaves notes null, so {} yields WalletDetails(null).
    return WalletDetails(
      notes = notes,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("WalletDetails").append(')')
    }
}
