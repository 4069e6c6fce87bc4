/*
 * Converts ExpressLoanKeyValue to and from a JSON object, with one string adapter shared by both
 * fields. fromJson matches each name against a fixed options table and keeps the last value seen
 * for a repeated field. It skips unknown names together with their values and builds the object
 * only after the closing brace. toJson always writes both fields, key first.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ExpressLoanKeyValue].
 */
public class ExpressLoanKeyValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpressLoanKeyValue>() {
  /**
   * Order matters: selectName returns 0 for key and 1 for value, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExpressLoanKeyValue").append(')') }

  public override fun fromJson(reader: JsonReader): ExpressLoanKeyValue {
    var key: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent field throws here; an explicit JSON null has already thrown above, so both fields
    // always end up non-null.
    return ExpressLoanKeyValue(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExpressLoanKeyValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
