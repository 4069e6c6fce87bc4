/*
 * Converts ATMCashOutHistoryResponse to and from JSON with Moshi, using typed delegate adapters
 * instead of reflection. The options table turns the six JSON keys into indices 0 to 5, which the
 * branches in fromJson match. fromJson starts every field at null, so a key missing from the input
 * stays null, and unknown keys are skipped. toJson always writes all six keys in a fixed order and
 * hands each value to the list adapter or to the shared nullable Int adapter, both taken from the
 * Moshi instance at construction.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ATMCashOutHistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ATMCashOutHistoryResponse>() {
  /**
   * selectName returns the position of a key in this list, so reordering these names must be
   * matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cashout_orders",
      "total_pages", "total_spending", "current_page", "next_page", "per_page")

  private val nullableListOfATMCashOutTransactionAdapter:
      JsonAdapter<List<ATMCashOutTransaction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ATMCashOutTransaction::class.java),
      emptySet(), "cashoutOrders")

  /**
   * javaObjectType requests the boxed Integer adapter so that a JSON null can become a Kotlin
   * null; this one adapter serves all five Int fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalPage")

  override fun fromJson(reader: JsonReader): ATMCashOutHistoryResponse {
    var cashoutOrders: List<ATMCashOutTransaction>? = null
    var totalPage: Int? = null
    var totalSpending: Int? = null
    var currentPage: Int? = null
    var nextPage: Int? = null
    var perPage: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so two "per_page" entries leave the last one.
      when (reader.selectName(options)) {
        0 -> cashoutOrders = nullableListOfATMCashOutTransactionAdapter.fromJson(reader)
        1 -> totalPage = nullableIntAdapter.fromJson(reader)
        2 -> totalSpending = nullableIntAdapter.fromJson(reader)
        3 -> currentPage = nullableIntAdapter.fromJson(reader)
        4 -> nextPage = nullableIntAdapter.fromJson(reader)
        5 -> perPage = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ATMCashOutHistoryResponse(
        cashoutOrders = cashoutOrders,
        totalPage = totalPage,
        totalSpending = totalSpending,
        currentPage = currentPage,
        nextPage = nextPage,
        perPage = perPage
    )
  }

  override fun toJson(writer: JsonWriter, value_: ATMCashOutHistoryResponse?) {
    if (value_ == null) {
      // The adapter itself rejects a null top-level value; callers must wrap it with nullSafe() to
      // write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cashout_orders")
    nullableListOfATMCashOutTransactionAdapter.toJson(writer, value_.cashoutOrders)
    writer.name("total_pages")
    nullableIntAdapter.toJson(writer, value_.totalPage)
    writer.name("total_spending")
    nullableIntAdapter.toJson(writer, value_.totalSpending)
    writer.name("current_page")
    nullableIntAdapter.toJson(writer, value_.currentPage)
    writer.name("next_page")
    nullableIntAdapter.toJson(writer, value_.nextPage)
    writer.name("per_page")
    nullableIntAdapter.toJson(writer, value_.perPage)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 25 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ATMCashOutHistoryResponse").append(')')
  }
}
