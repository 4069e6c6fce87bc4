/*
 * Converts GroupDetail to and from JSON with Moshi's streaming reader and writer. Each field is
 * handled by a delegate adapter that is resolved once from the Moshi instance. fromJson gathers
 * values into locals while it walks the object's keys, then builds the model once the object ends.
 * toJson writes the same six keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GroupDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupDetail>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so this
   * list and the when branches must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("debt", "customer_data",
      "debt_updated_at", "search_params", "check_log_id", "debt_failed")

  /**
   * Boxed types from javaObjectType are used so the delegates deal with nullable values instead of
   * primitives.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "debt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "customerData")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "searchParams")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "checkLogId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "debtFailed")

  /**
   * The capacity 33 is the length of the result: 21 characters for "GeneratedJsonAdapter(", 11 for
   * "GroupDetail" and 1 for ")".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GroupDetail").append(')') }

  override fun fromJson(reader: JsonReader): GroupDetail {
    // Every local starts as null, so a key missing from the JSON leaves that field null. No key is
    // required.
    var debt: Double? = null
    var customerData: String? = null
    var debtUpdatedAt: String? = null
    var searchParams: Map<String, String>? = null
    var checkLogId: Int? = null
    var debtFailed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> debt = nullableDoubleAdapter.fromJson(reader)
        1 -> customerData = nullableStringAdapter.fromJson(reader)
        2 -> debtUpdatedAt = nullableStringAdapter.fromJson(reader)
        3 -> searchParams = nullableMapOfStringStringAdapter.fromJson(reader)
        4 -> checkLogId = nullableIntAdapter.fromJson(reader)
        5 -> debtFailed = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // For a key not in options, selectName returns -1. The name and its whole value are then
          // skipped, so {"debt":5.0,"extra":[1]} gives debt 5.0 and ignores extra.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GroupDetail(
        debt = debt,
        customerData = customerData,
        debtUpdatedAt = debtUpdatedAt,
        searchParams = searchParams,
        checkLogId = checkLogId,
        debtFailed = debtFailed
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupDetail?) {
    if (value_ == null) {
      // A null top-level value is rejected here. Callers that need null support must wrap the
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is passed to the writer even when its value is null. Whether nulls appear in the
    // output depends on the writer's settings.
    writer.beginObject()
    writer.name("debt")
    nullableDoubleAdapter.toJson(writer, value_.debt)
    writer.name("customer_data")
    nullableStringAdapter.toJson(writer, value_.customerData)
    writer.name("debt_updated_at")
    nullableStringAdapter.toJson(writer, value_.debtUpdatedAt)
    writer.name("search_params")
    nullableMapOfStringStringAdapter.toJson(writer, value_.searchParams)
    writer.name("check_log_id")
    nullableIntAdapter.toJson(writer, value_.checkLogId)
    writer.name("debt_failed")
    nullableBooleanAdapter.toJson(writer, value_.debtFailed)
    writer.endObject()
  }
}
