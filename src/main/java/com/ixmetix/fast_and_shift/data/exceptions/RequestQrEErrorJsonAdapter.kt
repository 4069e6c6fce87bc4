/*
 * Converts RequestQrEError to and from JSON using Moshi's streaming reader and writer.
 * Sub-adapters are fetched once from the given Moshi at construction and reused on every call.
 * fromJson builds the object from its one constructor field, then copies in only those BaseError
 * fields that appeared in the input. toJson writes all five keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestQrEErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestQrEError>() {
  /**
   * selectName returns the position in this list, so 0 is errors and 4 is error_code, and the when
   * branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errors", "tag", "title",
      "level", "error_code")

  private val errorsAdapter: JsonAdapter<RequestQrAmountError?> =
      moshi.adapter(RequestQrAmountError::class.java, emptySet(), "errors")

  /**
   * This one adapter is shared by tag, title, level and error_code.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  public override fun fromJson(reader: JsonReader): RequestQrEError {
    var errors: RequestQrAmountError? = null
    var tag: String? = null
    // Each Set flag records that its key appeared, so a missing key keeps BaseError's default
    // while an explicit JSON null still overwrites it.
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
        0 -> errors = errorsAdapter.fromJson(reader)
        1 -> {
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        3 -> {
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        4 -> {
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
    // A missing errors key leaves null here rather than failing.
    val result: RequestQrEError = RequestQrEError(
      errors = errors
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

  public override fun toJson(writer: JsonWriter, value_: RequestQrEError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each key is written even when its value is null, and the writer's serializeNulls setting
    // decides whether null pairs are output.
    writer.name("errors")
    errorsAdapter.toJson(writer, value_.errors)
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
   * The capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RequestQrEError").append(')') }
}
