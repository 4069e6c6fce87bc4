/*
 * Reads and writes GlobalError as a JSON object of eight string keys, and one String adapter
 * handles every value. status, message, action_title and action_url go to the constructor. tag,
 * title, level and error_code are assigned onto the built object only when their keys are present.
 * fromJson skips unknown keys and keeps the last value of a repeated key. toJson writes all eight
 * keys in the same order as the options list.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GlobalErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GlobalError>() {
  /**
   * Positions 0 to 7 are the branch numbers in fromJson. For example, action_url at index 3 lands
   * in the actionUrl branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "message",
      "action_title", "action_url", "tag", "title", "level", "error_code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  @Suppress("NAME_SHADOWING")
  public override fun fromJson(reader: JsonReader): GlobalError {
    var status: String? = null
    var message: String? = null
    var actionTitle: String? = null
    var actionUrl: String? = null
    var tag: String? = null
    // tagSet and the other flags tell an absent key from a present one. Absent keys then do not
    // overwrite what GlobalError holds after construction.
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
          // status was found twice. Last-wins.
          status = stringAdapter.fromJson(reader)
        }
        1 -> {
          // message was found twice. Last-wins.
          message = stringAdapter.fromJson(reader)
        }
        2 -> {
          // action_title was found twice. Last-wins.
          actionTitle = stringAdapter.fromJson(reader)
        }
        3 -> {
          // action_url was found twice. Last-wins.
          actionUrl = stringAdapter.fromJson(reader)
        }
        4 -> {
          // tag was found twice. Last-wins.
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        5 -> {
          // title was found twice. Last-wins.
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        6 -> {
          // level was found twice. Last-wins.
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        7 -> {
          // error_code was found twice. Last-wins.
          errorCode = stringAdapter.fromJson(reader)
          errorCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value, including any nested object or array, so the loop resumes at
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent constructor keys become null here, because those locals start as null and have no
    // flags.
    val result = GlobalError(
      status = status,
      message = message,
      actionTitle = actionTitle,
      actionUrl = actionUrl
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

  public override fun toJson(writer: JsonWriter, value: GlobalError?) {
    if(value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("action_title")
    stringAdapter.toJson(writer, value.actionTitle)
    writer.name("action_url")
    stringAdapter.toJson(writer, value.actionUrl)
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
   * 33 is the exact result length: 21 for the prefix, 11 for GlobalError and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GlobalError").append(')')
  }
}
