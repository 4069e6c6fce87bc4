/*
 * Converts Balance to and from JSON with Moshi, using the keys "balance", "isDefault" and
 * "isSelected". Unlike the Parcel form, the JSON carries both selection flags. They are not
 * constructor arguments, so they are applied to the instance after it is built. The balance may be
 * null, but a flag that is present must not be null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BalanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Balance>() {
  /**
   * Index 0 is the balance and indexes 1 and 2 are the two flags; this order must match the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("balance", "isDefault", "isSelected")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "balance")

  /**
   * A single non-null Boolean adapter is shared by both flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isDefault")

  override fun fromJson(reader: JsonReader): Balance {
    var balance: Double? = null
    var isDefault: Boolean? = null
    var isSelected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> balance = nullableDoubleAdapter.fromJson(reader)
        // An explicit null for either flag is an error, while a missing key leaves the local null.
        1 -> isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
            "isDefault", reader)
        2 -> isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
            "isSelected", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both halves of an unknown entry keeps the loop on entry boundaries.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = Balance(
        balance = balance
    )
    // A missing flag keeps the default: {"balance":5.0} yields isDefault = false and isSelected =
    // false.
    result.isDefault = isDefault ?: result.isDefault
    result.isSelected = isSelected ?: result.isSelected
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Balance?) {
    if (value_ == null) {
      // Null values are refused; callers must wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("balance")
    nullableDoubleAdapter.toJson(writer, value_.balance)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }

  /**
   * Capacity 29 equals 21 prefix characters plus 7 for "Balance" plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("Balance").append(')')
  }
}
