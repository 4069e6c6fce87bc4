/*
 * Converts UpdateData to and from a JSON object with seven optional keys, using one nullable
 * Boolean adapter for the four flags and one nullable String adapter for message, url and title.
 * fromJson does not fail for a missing or null key: each local starts as null and only a matched
 * key overwrites it, the last occurrence winning. Unknown keys are skipped. toJson writes every
 * key in a fixed order and throws only when the object itself is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class UpdateDataJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("force_update", "soft_update",
      "let_it_snow", "loyalty_enabled", "message", "url", "title")

  /**
   * javaObjectType requests the boxed Boolean adapter, which reads JSON null as null instead of
   * failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "forceUpdate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun fromJson(reader: JsonReader): UpdateData {
    var forceUpdate: Boolean? = null
    var softUpdate: Boolean? = null
    var letItSnow: Boolean? = null
    var loyaltyEnabled: Boolean? = null
    var message: String? = null
    var url: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> forceUpdate = nullableBooleanAdapter.fromJson(reader)
        1 -> softUpdate = nullableBooleanAdapter.fromJson(reader)
        2 -> letItSnow = nullableBooleanAdapter.fromJson(reader)
        3 -> loyaltyEnabled = nullableBooleanAdapter.fromJson(reader)
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> url = nullableStringAdapter.fromJson(reader)
        6 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves unknown names unread, hence skipName before this; the value, nested
          // or not, is discarded whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input {"soft_update": true, "extra": 1} yields softUpdate true and the other six
    // properties null.
    return UpdateData(
        forceUpdate = forceUpdate,
        softUpdate = softUpdate,
        letItSnow = letItSnow,
        loyaltyEnabled = loyaltyEnabled,
        message = message,
        url = url,
        title = title
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null property goes through nullValue; when the writer's serializeNulls is off, Moshi drops
    // that key instead of writing null.
    writer.beginObject()
    writer.name("force_update")
    nullableBooleanAdapter.toJson(writer, value_.forceUpdate)
    writer.name("soft_update")
    nullableBooleanAdapter.toJson(writer, value_.softUpdate)
    writer.name("let_it_snow")
    nullableBooleanAdapter.toJson(writer, value_.letItSnow)
    writer.name("loyalty_enabled")
    nullableBooleanAdapter.toJson(writer, value_.loyaltyEnabled)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  /**
   * Capacity 32 is the exact length: 21 characters of "GeneratedJsonAdapter(", plus 10 of the type
   * name, plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UpdateData").append(')') }
}
