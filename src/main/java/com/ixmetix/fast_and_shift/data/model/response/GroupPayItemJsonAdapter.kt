/*
 * Turns one JSON object into a GroupPayItem and back, matching keys by index through a prebuilt
 * options table so that only "id" and "message" are bound and every other key is skipped. fromJson
 * collects values into local variables while it walks the object, then builds the item after
 * endObject, so key order does not matter and a repeated key keeps its last value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for GroupPayItem; a missing or null "id" is an error.
 */
public class GroupPayItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupPayItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "message")

  public override fun fromJson(reader: JsonReader): GroupPayItem {
    var id: Int? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present but null id fails here, while an absent id is only caught when the item is
          // built; for example {"message":"x"} throws for a missing property.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()

    return GroupPayItem(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      message = message,
    )
  }

  public override fun toJson(writer: JsonWriter, value: GroupPayItem?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)

    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)

    writer.endObject()
  }

  /**
   * Capacity 34 is the exact length of "GeneratedJsonAdapter(GroupPayItem)".
   */
  public override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("GroupPayItem").append(')')
  }
}
