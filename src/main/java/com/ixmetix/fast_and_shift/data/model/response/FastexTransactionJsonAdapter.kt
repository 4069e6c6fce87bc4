/*
 * Converts FastexTransaction to and from JSON without reflection. fromJson walks the object's keys
 * and matches each one against a fixed name table by index. It then hands the value to a shared
 * nullable Double or String adapter. toJson writes all six keys in one fixed order. Both delegate
 * adapters are built once from the Moshi instance passed in, and both directions use them.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FastexTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FastexTransaction>() {
  /**
   * The order of these names sets the indices that selectName returns in fromJson. Reordering them
   * without changing the when branches would send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("volume", "created", "type",
      "type_label", "asset", "system_commission")

  /**
   * This one adapter serves both volume and system_commission.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "volume")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "created")

  override fun fromJson(reader: JsonReader): FastexTransaction {
    // Each local starts as null, so a key absent from the JSON leaves its property null. A key
    // that appears twice overwrites the earlier value.
    var volume: Double? = null
    var created: String? = null
    var type: String? = null
    var typeLabel: String? = null
    var asset: String? = null
    var systemCommission: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> volume = nullableDoubleAdapter.fromJson(reader)
        1 -> created = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> typeLabel = nullableStringAdapter.fromJson(reader)
        4 -> asset = nullableStringAdapter.fromJson(reader)
        5 -> systemCommission = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FastexTransaction(
        volume = volume,
        created = created,
        type = type,
        typeLabel = typeLabel,
        asset = asset,
        systemCommission = systemCommission
    )
  }

  override fun toJson(writer: JsonWriter, value_: FastexTransaction?) {
    if (value_ == null) {
      // A null transaction is refused here; callers must wrap the adapter with nullSafe() to write
      // JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written. Whether a pair with a null value appears in the output depends on the
    // writer's serializeNulls setting.
    writer.name("volume")
    nullableDoubleAdapter.toJson(writer, value_.volume)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value_.created)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("type_label")
    nullableStringAdapter.toJson(writer, value_.typeLabel)
    writer.name("asset")
    nullableStringAdapter.toJson(writer, value_.asset)
    writer.name("system_commission")
    nullableDoubleAdapter.toJson(writer, value_.systemCommission)
    writer.endObject()
  }

  /**
   * The capacity is the exact result length: "GeneratedJsonAdapter(" is 21 characters, plus 17 for
   * the class name and 1 for ')', giving 39.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FastexTransaction").append(')')
    }
}
