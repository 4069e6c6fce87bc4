/*
 * Converts Wallet to and from a JSON object keyed min_amount and max_amount, with one nullable
 * Double adapter shared by both fields. Reading loops over every name, assigns each value by the
 * index selectName gives, and skips unknown names together with their values. Writing names both
 * keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WalletJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Wallet>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("min_amount", "max_amount")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "minAmount")

  override fun fromJson(reader: JsonReader): Wallet {
    var minAmount: Double? = null
    var maxAmount: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is min_amount and 1 is max_amount, matching the order passed to Options.of;
      // reordering that list would swap the fields.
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
    // Absent keys stay null, so {"max_amount": 5.0} gives Wallet(null, 5.0).
    return Wallet(
      minAmount = minAmount,
      maxAmount = maxAmount,
    )
  }

  override fun toJson(writer: JsonWriter, value_: Wallet?) {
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

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Wallet").append(')')
    }
}
