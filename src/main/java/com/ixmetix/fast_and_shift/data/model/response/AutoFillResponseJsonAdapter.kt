/*
 * Converts AutoFillResponse to and from JSON with Moshi, mapping snake_case keys such as
 * "bank_name" onto the model's properties. Type adapters are built once from the Moshi instance
 * and reused by every field of that type. Reading first collects each value into a local. It then
 * builds the object through its constructor and sets open afterwards, because open is not a
 * constructor argument. Writing always emits the same eight keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoFillResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoFillResponse>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match on; an unlisted name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "bank_name", "card_id", "card_image",
      "card_number", "min_amount", "open")

  /**
   * This one boxed-Int adapter serves id, card_id and min_amount, so each of them may come back
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankName")

  /**
   * This adapter has a non-null Boolean type, so fromJson rejects an explicit null for "open"
   * instead of storing it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "open")

  override fun fromJson(reader: JsonReader): AutoFillResponse {
    var id: Int? = null
    var amount: Double? = null
    var bankName: String? = null
    var cardId: Int? = null
    var cardImage: String? = null
    var cardNumber: String? = null
    var minAmount: Int? = null
    var open: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> amount = nullableDoubleAdapter.fromJson(reader)
        2 -> bankName = nullableStringAdapter.fromJson(reader)
        3 -> cardId = nullableIntAdapter.fromJson(reader)
        4 -> cardImage = nullableStringAdapter.fromJson(reader)
        5 -> cardNumber = nullableStringAdapter.fromJson(reader)
        6 -> minAmount = nullableIntAdapter.fromJson(reader)
        // A JSON null under "open" raises an error naming the property and key; a missing "open"
        // key is accepted.
        7 -> open = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = AutoFillResponse(
        id = id,
        amount = amount,
        bankName = bankName,
        cardId = cardId,
        cardImage = cardImage,
        cardNumber = cardNumber,
        minAmount = minAmount
    )
    // If "open" was absent, the value the constructor already set is kept; otherwise the parsed
    // flag overwrites it.
    result.open = open ?: result.open
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AutoFillResponse?) {
    if (value_ == null) {
      // A null value is refused here; nullable output needs the adapter wrapped with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("bank_name")
    nullableStringAdapter.toJson(writer, value_.bankName)
    writer.name("card_id")
    nullableIntAdapter.toJson(writer, value_.cardId)
    writer.name("card_image")
    nullableStringAdapter.toJson(writer, value_.cardImage)
    writer.name("card_number")
    nullableStringAdapter.toJson(writer, value_.cardNumber)
    writer.name("min_amount")
    nullableIntAdapter.toJson(writer, value_.minAmount)
    writer.name("open")
    booleanAdapter.toJson(writer, value_.open)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact text length: 21 characters of prefix, 16 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("AutoFillResponse").append(')')
  }
}
