/*
 * Converts a JSON object with "key" and "value" string fields into a HistoryDetails and back,
 * using Moshi's streaming reader and writer. Reading matches each name against a prebuilt options
 * table, and writing emits the two names in the fixed order key, value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HistoryDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryDetails>() {
  /**
   * The positions here, 0 for "key" and 1 for "value", are the branch numbers in fromJson, so
   * reordering the strings would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  override fun fromJson(reader: JsonReader): HistoryDetails {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> value_ = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Names missing from the JSON leave their field null, so {} gives both properties null; a
    // repeated name keeps its last value.
    return HistoryDetails(
        key = key,
        value = value_
    )
  }

  override fun toJson(writer: JsonWriter, value_: HistoryDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * The capacity 36 is the exact length: 21 for "GeneratedJsonAdapter(", 14 for "HistoryDetails"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("HistoryDetails").append(')') }
}
