/*
 * Converts Category objects to and from JSON through Moshi's streaming reader and writer,
 * delegating values to one nullable String adapter and one nullable Boolean adapter built from the
 * Moshi instance. fromJson collects the four known keys into locals, skipping unknown keys, and
 * constructs Category once the object closes, leaving absent keys null. toJson writes all four
 * keys in a fixed order and rejects a null Category.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Category>() {
  /**
   * selectName returns the index in this list, 0 for icon through 3 for
   * is_external_browser_required, which must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "name", "action_url",
      "is_external_browser_required")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  /**
   * Uses the boxed Boolean type, so a JSON null for is_external_browser_required becomes a null
   * property instead of an error.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isExternalBrowserRequired")

  /**
   * The capacity of 30 equals the length of GeneratedJsonAdapter(Category): 21 + 8 + 1 characters.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Category").append(')') }

  public override fun fromJson(reader: JsonReader): Category {
    var icon: String? = null
    var name: String? = null
    var actionUrl: String? = null
    var isExternalBrowserRequired: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> icon = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> actionUrl = nullableStringAdapter.fromJson(reader)
        3 -> isExternalBrowserRequired = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Category(
        icon = icon,
        name = name,
        actionUrl = actionUrl,
        isExternalBrowserRequired = isExternalBrowserRequired
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Category?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("action_url")
    nullableStringAdapter.toJson(writer, value_.actionUrl)
    writer.name("is_external_browser_required")
    nullableBooleanAdapter.toJson(writer, value_.isExternalBrowserRequired)
    writer.endObject()
  }
}
