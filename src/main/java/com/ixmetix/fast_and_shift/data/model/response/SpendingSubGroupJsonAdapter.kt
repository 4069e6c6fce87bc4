/*
 * Converts SpendingSubGroup to and from a JSON object with the keys "sub_group_id", "name",
 * "price" and "logo", all optional. The three string properties share one nullable adapter, and
 * price uses a boxed Double adapter. Absent or null keys therefore leave the matching property
 * null rather than failing.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [SpendingSubGroup].
 */
public class SpendingSubGroupJsonAdapter(moshi: Moshi) : JsonAdapter<SpendingSubGroup>() {
  /**
   * fromJson's branch numbers follow this order; "sub_group_id" is the JSON name for the groupId
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sub_group_id", "name", "price",
      "logo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "groupId")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "price")

  public override fun fromJson(reader: JsonReader): SpendingSubGroup {
    reader.beginObject()

    var groupId: String? = null
    var name: String? = null
    var price: Double? = null
    var logo: String? = null

    // An empty object yields a SpendingSubGroup with every property null, and a repeated key keeps
    // its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupId = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> price = nullableDoubleAdapter.fromJson(reader)
        3 -> logo = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both consumed so the next hasNext check starts at the
          // following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpendingSubGroup(
        groupId = groupId,
        name = name,
        price = price,
        logo = logo
    )
  }

  /**
   * A null value is rejected rather than written; to write JSON null, callers wrap this adapter
   * with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: SpendingSubGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sub_group_id")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("price")
    nullableDoubleAdapter.toJson(writer, value_.price)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.endObject()
  }

  /**
   * 38 = 21 characters of prefix + 16 of "SpendingSubGroup" + 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SpendingSubGroup").append(')')
  }
}
