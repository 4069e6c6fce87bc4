/*
 * Converts WalletXBalance to and from JSON, covering the constructor's balance plus the isDefault
 * and isSelected flags that live in the class body. Reading collects each field into a local
 * nullable, builds the object from balance alone, and then copies over any flag that was present.
 * Writing emits all three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WalletXBalanceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WalletXBalance>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("balance", "isDefault", "isSelected")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
    moshi.adapter(Double::class.javaObjectType, emptySet(), "balance")

  /**
   * A single Boolean adapter serves both flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isDefault")

  override fun fromJson(reader: JsonReader): WalletXBalance {
    var balance: Double? = null
    var isDefault: Boolean? = null
    var isSelected: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> balance = nullableDoubleAdapter.fromJson(reader)
        // The flags use a non-null Boolean adapter, so an explicit JSON null for isDefault or
        // isSelected throws through Util.unexpectedNull instead of being stored.
        1 ->
          isDefault =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isDefault",
              "isDefault",
              reader,
            )
        2 ->
          isSelected =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isSelected",
              "isSelected",
              reader,
            )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WalletXBalance(
      balance = balance
    ).apply {
      // A flag missing from the JSON keeps the property's default of false; for example
      // {"balance": 10.0, "isSelected": true} gives isSelected true and isDefault false.
      this.isDefault = isDefault ?: this.isDefault
      this.isSelected = isSelected ?: this.isSelected
    }
  }

  override fun toJson(writer: JsonWriter, value_: WalletXBalance?) {
    if (value_ == null) {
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

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("WalletXBalance").append(')')
    }
}
