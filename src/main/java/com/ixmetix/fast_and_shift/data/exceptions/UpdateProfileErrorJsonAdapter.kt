/*
 * Converts UpdateProfileError to and from JSON using Moshi's streaming API, with one String
 * adapter resolved at construction and used for every field. fromJson fills email and code through
 * the constructor and then assigns each BaseError field only if its key was seen. toJson always
 * writes all six keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateProfileErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateProfileError>() {
  /**
   * selectName returns the position in this list (0 email up to 5 error_code), and the when
   * branches below must match it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "code", "tag", "title",
      "level", "error_code")

  /**
   * All six keys hold strings, so this single adapter covers them all.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun fromJson(reader: JsonReader): UpdateProfileError {
    var email: String? = null
    var code: String? = null
    var tag: String? = null
    // Each Set flag separates an absent key, which keeps BaseError's default, from a present one,
    // whose value is assigned even when null.
    var tagSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false
    var level: String? = null
    var levelSet: Boolean = false
    var errorCode: String? = null
    var errorCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader)
        1 -> code = stringAdapter.fromJson(reader)
        2 -> {
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        3 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        4 -> {
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        5 -> {
          errorCode = stringAdapter.fromJson(reader)
          errorCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on the next key, and
          // ignores unknown keys of any shape.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent email or code keys stay null.
    val result: UpdateProfileError = UpdateProfileError(
      email = email,
      code = code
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

  public override fun toJson(writer: JsonWriter, value_: UpdateProfileError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null values are still passed to the writer, and serializeNulls decides whether they are
    // output.
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("error_code")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  /**
   * The capacity 40 is 21 for the prefix, 18 for UpdateProfileError and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UpdateProfileError").append(')') }
}
