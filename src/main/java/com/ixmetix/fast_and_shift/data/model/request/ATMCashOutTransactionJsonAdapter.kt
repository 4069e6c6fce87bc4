/*
 * Converts ATMCashOutTransaction to and from JSON objects with Moshi, mapping snake_case keys such
 * as user_id and created_at to the constructor parameters. fromJson reads the object once and
 * passes each key, by its index in options, to one of three shared delegate adapters, then builds
 * the instance. toJson writes the same eight keys in a fixed order. Only id and user_id are
 * mandatory.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ATMCashOutTransactionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ATMCashOutTransaction>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "state",
      "bank", "status", "amount", "bank_account_id", "created_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "state")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bank")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  override fun toString(): String = "GeneratedJsonAdapter(${"ATMCashOutTransaction"})"

  /**
   * A repeated key overwrites the earlier value, since each branch just reassigns its local.
   */
  override fun fromJson(reader: JsonReader): ATMCashOutTransaction {
    var id: String? = null
    var userId: String? = null
    var state: Int? = null
    var bank: String? = null
    var status: String? = null
    var amount: Double? = null
    var bankAccountId: String? = null
    var createdAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id or user_id fails here at once; an absent key is caught only
        // after endObject, through missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> userId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userId", "user_id", reader)
        2 -> state = nullableIntAdapter.fromJson(reader)
        3 -> bank = nullableStringAdapter.fromJson(reader)
        4 -> status = nullableStringAdapter.fromJson(reader)
        5 -> amount = nullableDoubleAdapter.fromJson(reader)
        6 -> bankAccountId = nullableStringAdapter.fromJson(reader)
        7 -> createdAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional fields stay null when their key is absent or null, e.g. {"id":"a","user_id":"b"}
    // yields state, amount and the rest all null.
    return ATMCashOutTransaction(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        state = state,
        bank = bank,
        status = status,
        amount = amount,
        bankAccountId = bankAccountId,
        createdAt = createdAt
    )
  }

  /**
   * All eight names are always written; whether a null value is actually emitted depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ATMCashOutTransaction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("state")
    nullableIntAdapter.toJson(writer, value.state)
    writer.name("bank")
    nullableStringAdapter.toJson(writer, value.bank)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value.amount)
    writer.name("bank_account_id")
    nullableStringAdapter.toJson(writer, value.bankAccountId)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.endObject()
  }
}
