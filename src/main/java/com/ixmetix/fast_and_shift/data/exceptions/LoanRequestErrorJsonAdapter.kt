/*
 * Maps LoanRequestError to and from a JSON object. A String adapter handles type, tag, title,
 * level and error_code, and a nullable Int adapter handles remaining_attempt_count. fromJson
 * passes type and the attempt count to the constructor. It then assigns the four other fields only
 * if their keys appeared. toJson writes all six keys in options order.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class LoanRequestErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoanRequestError>() {
  /**
   * selectName returns 0 to 5 by position here, or -1 for a name not in the list. The when in
   * fromJson depends on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "remaining_attempt_count", "tag", "title", "level", "error_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The adapter is looked up with the boxed Integer class, so the count may be null. A missing
   * remaining_attempt_count reaches the constructor as null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "remainingAttemptCount")

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): LoanRequestError {
    var type: String? = null
    var remainingAttemptCount: Int? = null
    var tag: String? = null
    // Each flag turns true once its key is read. Only keys present in the JSON replace the values
    // LoanRequestError holds after construction.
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
          // type was found twice. Last-wins.
          type = stringAdapter.fromJson(reader)
        }
        1 -> {
          // remaining_attempt_count was found twice. Last-wins.
          remainingAttemptCount = integerAdapter.fromJson(reader)
        }
        2 -> {
          // tag was found twice. Last-wins.
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        3 -> {
          // title was found twice. Last-wins.
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        4 -> {
          // level was found twice. Last-wins.
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        5 -> {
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
    val result = LoanRequestError(
      type = type,
      remainingAttemptCount = remainingAttemptCount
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

  public override fun toJson(writer: JsonWriter, value: LoanRequestError?) {
    if(value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("remaining_attempt_count")
    integerAdapter.toJson(writer, value.remainingAttemptCount)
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
   * 38 is the exact result length: 21 for the prefix, 16 for LoanRequestError and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LoanRequestError").append(')')
  }
}
