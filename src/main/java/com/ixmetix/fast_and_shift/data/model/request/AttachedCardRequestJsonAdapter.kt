/*
 * Converts AttachedCardRequest to and from a JSON object keyed card_id and amount. fromJson
 * matches each key against the options table and keeps the values in local variables. It builds
 * the request only after endObject, so key order in the input does not matter. toJson writes both
 * keys in a fixed order. card_id is optional and may be null, while amount has to be present.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttachedCardRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AttachedCardRequest>() {
  /**
   * Positions here are the indexes fromJson switches on: 0 is card_id and 1 is amount.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card_id",
      "amount")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cardID")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "amount")

  override fun fromJson(reader: JsonReader): AttachedCardRequest {
    var cardID: Int? = null
    var amount: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cardID = nullableIntAdapter.fromJson(reader)
        1 -> amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the amount key never appears, the local stays null and the request fails here with
    // missingProperty.
    return AttachedCardRequest(
        cardID = cardID,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttachedCardRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_id")
    nullableIntAdapter.toJson(writer, value_.cardID)
    writer.name("amount")
    doubleAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AttachedCardRequest").append(')') }
}
