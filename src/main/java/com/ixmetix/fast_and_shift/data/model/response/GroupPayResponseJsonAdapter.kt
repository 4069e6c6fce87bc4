/*
 * Reads and writes a GroupPayResponse: an object with three lists of pay items and a
 * "provider_attempted" flag. Keys are matched by their position in the options table, and values
 * land in locals. The response is built only after the whole object is consumed, so any field may
 * be absent and then stays null. One shared list adapter, which Moshi resolves for
 * List<GroupPayItem>, decodes and encodes all three lists, so each item follows that type's own
 * adapter rules.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class GroupPayResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupPayResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("failed", "paid", "pending", "provider_attempted")

  private val listOfGroupPayItemAdapter: JsonAdapter<List<GroupPayItem>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, GroupPayItem::class.java),
      emptySet(),
      "failed",
    )

  /**
   * The boxed Boolean type lets a JSON null come through as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "providerAttempted")

  public override fun fromJson(reader: JsonReader): GroupPayResponse {
    var failed: List<GroupPayItem>? = null
    var paid: List<GroupPayItem>? = null
    var pending: List<GroupPayItem>? = null
    var providerAttempted: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          failed = listOfGroupPayItemAdapter.fromJson(reader)
        }
        1 -> {
          paid = listOfGroupPayItemAdapter.fromJson(reader)
        }
        2 -> {
          pending = listOfGroupPayItemAdapter.fromJson(reader)
        }
        3 -> {
          providerAttempted = nullableBooleanAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()

    return GroupPayResponse(
      failed = failed,
      paid = paid,
      pending = pending,
      providerAttempted = providerAttempted,
    )
  }

  /**
   * Writes all four keys in a fixed order; whether a null list or flag appears as null or is
   * dropped depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: GroupPayResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }

    writer.beginObject()
    writer.name("failed")
    listOfGroupPayItemAdapter.toJson(writer, value.failed)

    writer.name("paid")
    listOfGroupPayItemAdapter.toJson(writer, value.paid)

    writer.name("pending")
    listOfGroupPayItemAdapter.toJson(writer, value.pending)

    writer.name("provider_attempted")
    nullableBooleanAdapter.toJson(writer, value.providerAttempted)

    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("GroupPayResponse").append(')')
  }
}
