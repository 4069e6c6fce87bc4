/*
 * Converts GroupPayRequest to and from JSON by streaming over a single object. fromJson matches
 * each key against a fixed options table, reads values through two delegate adapters built once in
 * the constructor, and builds the data class only after the object is closed. toJson writes the
 * three fields in a fixed order through the same delegates.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupPayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GroupPayRequest>() {
  /**
   * selectName returns indices 0, 1 and 2 in this order, so the branches in fromJson depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group_providers",
      "payment_method", "payment_method_id")

  private val listOfGroupPayServiceAdapter: JsonAdapter<List<GroupPayService>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupPayService::class.java),
      emptySet(), "groupProviders")

  /**
   * Shared by both optional string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentMethod")

  override fun fromJson(reader: JsonReader): GroupPayRequest {
    var groupProviders: List<GroupPayService>? = null
    var paymentMethod: String? = null
    var paymentMethodId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for group_providers fails here at once, while a missing key fails later at
        // the return.
        0 -> groupProviders = listOfGroupPayServiceAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groupProviders", "group_providers", reader)
        // Null is kept for the optional strings, and a repeated key overwrites the earlier value.
        1 -> paymentMethod = nullableStringAdapter.fromJson(reader)
        2 -> paymentMethodId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs after endObject, so a missing required key is reported only once the whole object has
    // been read; absent optional fields stay null.
    return GroupPayRequest(
        groupProviders = groupProviders ?: throw Util.missingProperty("groupProviders",
            "group_providers", reader),
        paymentMethod = paymentMethod,
        paymentMethodId = paymentMethodId
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupPayRequest?) {
    if (value_ == null) {
      // Null input is rejected rather than written, so callers that need null must use the
      // nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group_providers")
    listOfGroupPayServiceAdapter.toJson(writer, value_.groupProviders)
    writer.name("payment_method")
    nullableStringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("payment_method_id")
    nullableStringAdapter.toJson(writer, value_.paymentMethodId)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GroupPayRequest").append(')') }
}
