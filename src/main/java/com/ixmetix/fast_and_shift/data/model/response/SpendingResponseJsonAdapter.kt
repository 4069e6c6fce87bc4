/*
 * Converts SpendingResponse to and from a JSON object with an optional numeric "totals" key and a
 * required "transactions" list of SpendingGroup. Each value is handled by an adapter obtained from
 * the supplied Moshi instance. fromJson makes one pass over the object's names and builds the
 * result after endObject.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SpendingResponse].
 */
public class SpendingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SpendingResponse>() {
  /**
   * Each name's position is the index selectName returns below, so changing this order means
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("totals", "transactions")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null or an absent "totals" leaves totals
   * null instead of failing.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "totals")

  private val listOfSpendingGroupAdapter: JsonAdapter<List<SpendingGroup>> = moshi.adapter(Types.newParameterizedType(List::class.java, SpendingGroup::class.java), emptySet(), "spendingGroups")

  public override fun fromJson(reader: JsonReader): SpendingResponse {
    reader.beginObject()

    var totals: Double? = null
    var spendingGroups: List<SpendingGroup>? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> totals = nullableDoubleAdapter.fromJson(reader)
        // A "transactions" key with a null value fails here, while an absent key fails at
        // construction below; with duplicate keys the last value wins.
        1 -> spendingGroups = listOfSpendingGroupAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("spendingGroups", "transactions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name puts the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SpendingResponse(
        totals = totals,
        spendingGroups = spendingGroups ?: throw Util.missingProperty("spendingGroups", "transactions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SpendingResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totals")
    nullableDoubleAdapter.toJson(writer, value_.totals)
    writer.name("transactions")
    listOfSpendingGroupAdapter.toJson(writer, value_.spendingGroups)
    writer.endObject()
  }

  /**
   * The capacity is the exact length: 21 for "GeneratedJsonAdapter(", 16 for "SpendingResponse"
   * and 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SpendingResponse").append(')')
  }
}
