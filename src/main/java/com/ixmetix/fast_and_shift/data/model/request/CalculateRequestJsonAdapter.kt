/*
 * Reads and writes CalculateRequest as a JSON object with the keys amount, currency and
 * calculate_type. fromJson matches names through the options table into locals and builds the
 * request after endObject. Every field is nullable, so a missing or null key leaves that field
 * null and nothing is rejected. toJson writes the three keys in the same fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CalculateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CalculateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency", "calculate_type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  /**
   * One nullable String adapter is shared by currency and calculate_type.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "currency")

  override fun fromJson(reader: JsonReader): CalculateRequest {
    var amount: Double? = null
    var currency: String? = null
    var calculateType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any key not listed there.
      when (reader.selectName(options)) {
        0 -> amount = nullableDoubleAdapter.fromJson(reader)
        1 -> currency = nullableStringAdapter.fromJson(reader)
        2 -> calculateType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CalculateRequest(
        amount = amount,
        currency = currency,
        calculateType = calculateType
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalculateRequest?) {
    // A null value is refused outright; wrapping with nullSafe handles null before this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("calculate_type")
    nullableStringAdapter.toJson(writer, value_.calculateType)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CalculateRequest").append(')') }
}
