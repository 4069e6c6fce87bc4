/*
 * Converts Topup to and from a JSON object with keys min_amount and max_amount, with one nullable
 * Double adapter serving both. Neither field has a default, so fromJson calls the constructor
 * directly, and a missing key leaves that amount null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Topup>() {
  /**
   * Index 0 maps to minAmount and index 1 to maxAmount in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("min_amount", "max_amount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "minAmount")

  /**
   * The capacity of 27 is the exact length of the result: 21 characters of prefix, 5 for Topup and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Topup").append(')') }

  override fun fromJson(reader: JsonReader): Topup {
    var minAmount: Double? = null
    var maxAmount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> minAmount = nullableDoubleAdapter.fromJson(reader)
        1 -> maxAmount = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Topup(
        minAmount = minAmount,
        maxAmount = maxAmount
    )
  }

  override fun toJson(writer: JsonWriter, value_: Topup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("min_amount")
    nullableDoubleAdapter.toJson(writer, value_.minAmount)
    writer.name("max_amount")
    nullableDoubleAdapter.toJson(writer, value_.maxAmount)
    writer.endObject()
  }
}
