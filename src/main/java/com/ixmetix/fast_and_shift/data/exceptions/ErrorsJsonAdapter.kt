/*
 * Converts Errors to and from a JSON object with the keys amount, tag, title, level and
 * error_code, and uses one String adapter for every value. fromJson collects the fields into
 * locals and builds Errors from amount alone. It then assigns the other four fields onto the new
 * object. toJson writes all five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ErrorsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Errors>() {
  /**
   * selectName returns a name's position in this list, and the when branches in fromJson depend on
   * it. Adding or reordering a name means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "tag", "title",
      "level", "error_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amount")

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): Errors {
    var amount: String? = null
    var tag: String? = null
    // A flag is set whenever its key is present, whatever value the key holds. A missing key
    // therefore keeps the property's value from construction and does not overwrite it with null.
    var tagSet = false
    var title: String? = null
    var titleSet = false
    var level: String? = null
    var levelSet = false
    var errorCode: String? = null
    var errorCodeSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // amount was found twice. Last-wins.
          amount = stringAdapter.fromJson(reader)
        }
        1 -> {
          // tag was found twice. Last-wins.
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        2 -> {
          // title was found twice. Last-wins.
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        3 -> {
          // level was found twice. Last-wins.
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        4 -> {
          // error_code was found twice. Last-wins.
          errorCode = stringAdapter.fromJson(reader)
          errorCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only amount goes through the constructor, and an absent amount is passed as null. The other
    // fields are assigned afterwards, and each assignment is guarded by its flag.
    val result = Errors(
      amount = amount
    )
    if (tagSet) {
      result.tag = tag
    }
    if (titleSet) {
      result.title = title
    }
    if (levelSet) {
      result.level = level
    }
    if (errorCodeSet) {
      result.errorCode = errorCode
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value: Errors?) {
    if(value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("level")
    stringAdapter.toJson(writer, value.level)
    writer.name("error_code")
    stringAdapter.toJson(writer, value.errorCode)
    writer.endObject()
  }

  /**
   * 28 is the exact result length: 21 for the prefix, 6 for Errors and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Errors").append(')')
  }
}
