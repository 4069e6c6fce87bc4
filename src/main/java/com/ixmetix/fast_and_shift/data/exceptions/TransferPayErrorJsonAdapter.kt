/*
 * Converts TransferPayError to and from JSON using Moshi's streaming API, with string and boxed
 * Int sub-adapters resolved once at construction. fromJson collects its three constructor fields
 * and the four BaseError fields in one pass, builds the object, then sets only the inherited
 * fields whose keys were present. toJson emits the seven keys in the same order as the options
 * table.
 */
package com.ixmetix.fast_and_shift.data.exceptions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransferPayErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransferPayError>() {
  /**
   * selectName returns the position in this list: 0 to 2 are constructor fields and 3 to 6 are
   * inherited, which the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "payment_method",
      "payment_card_id", "tag", "title", "level", "error_code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "amount")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null gives a null paymentCardId
   * instead of being rejected as a primitive.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentCardId")

  public override fun fromJson(reader: JsonReader): TransferPayError {
    var amount: String? = null
    var paymentMethod: String? = null
    var paymentCardId: Int? = null
    var tag: String? = null
    // The Set flags let a missing key keep BaseError's default, while a present key, even with a
    // null value, is assigned.
    var tagSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false
    var level: String? = null
    var levelSet: Boolean = false
    var errorCode: String? = null
    var errorCodeSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Constructor fields need no flag because an absent key simply leaves them null.
        0 -> amount = stringAdapter.fromJson(reader)
        1 -> paymentMethod = stringAdapter.fromJson(reader)
        2 -> paymentCardId = integerAdapter.fromJson(reader)
        3 -> {
          tag = stringAdapter.fromJson(reader)
          tagSet = true
        }
        4 -> {
          title = stringAdapter.fromJson(reader)
          titleSet = true
        }
        5 -> {
          level = stringAdapter.fromJson(reader)
          levelSet = true
        }
        6 -> {
          errorCode = stringAdapter.fromJson(reader)
          errorCodeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"amount":"5"} yields amount "5", null paymentMethod and paymentCardId, and
    // tag, title, level and errorCode left unchanged.
    val result: TransferPayError = TransferPayError(
      amount = amount,
      paymentMethod = paymentMethod,
      paymentCardId = paymentCardId
    )
    if (tagSet) {
      result.tag = tag
    }
    if (titleSet) {
      result.title = title
    }
    if (levelSet) {
      result.level = level
    }
    if (errorCodeSet) {
      result.errorCode = errorCode
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TransferPayError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Nulls are passed to the writer too, and its serializeNulls setting decides whether they
    // appear.
    writer.name("amount")
    stringAdapter.toJson(writer, value_.amount)
    writer.name("payment_method")
    stringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("payment_card_id")
    integerAdapter.toJson(writer, value_.paymentCardId)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("error_code")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }

  /**
   * The capacity 38 is 21 for the prefix, 16 for TransferPayError and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TransferPayError").append(')') }
}
