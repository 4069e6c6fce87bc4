/*
 * Converts HistoryResponse to and from JSON with Moshi, mapping the snake_case keys onto the
 * Kotlin properties. The field adapters are fetched from the Moshi instance once, at construction,
 * and both fromJson and toJson reuse them. Reading matches each key by its index in a fixed option
 * list, so the order of that list and the when branches must stay aligned.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HistoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistoryResponse>() {
  /**
   * selectName returns the position in this list; for example "current_page" gives 3. mustScroll
   * is matched under its Kotlin name, not a snake_case key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "transactions",
      "total_pages",
      "total_spending",
      "current_page",
      "next_page",
      "per_page",
      "mustScroll")

  private val nullableListOfTransactionsAdapter: JsonAdapter<List<Transactions>?> =
      moshi.adapter<List<Transactions>?>(Types.newParameterizedType(List::class.java,
      Transactions::class.java), emptySet(), "transactions")

  /**
   * One adapter serves totalPage, currentPage, nextPage and perPage, although the name passed here
   * is that of the first field only.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "totalPage")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "totalSpending")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "mustScroll")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HistoryResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): HistoryResponse {
    var transactions: List<Transactions>? = null
    var totalPage: Int? = null
    var totalSpending: Double? = null
    var currentPage: Int? = null
    var nextPage: Int? = null
    var perPage: Int? = null
    // It starts as false to match the constructor default, but an explicit JSON null still
    // overwrites it with null.
    var mustScroll: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key keeps its last value. Any key not in options gives -1 and is skipped, so
      // extra server fields do not break parsing.
      when (reader.selectName(options)) {
        0 -> transactions = nullableListOfTransactionsAdapter.fromJson(reader)
        1 -> totalPage = nullableIntAdapter.fromJson(reader)
        2 -> totalSpending = nullableDoubleAdapter.fromJson(reader)
        3 -> currentPage = nullableIntAdapter.fromJson(reader)
        4 -> nextPage = nullableIntAdapter.fromJson(reader)
        5 -> perPage = nullableIntAdapter.fromJson(reader)
        6 -> mustScroll = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that were never seen leave null, or false for mustScroll, so an empty object yields an
    // instance with every field unset.
    return HistoryResponse(
        transactions = transactions,
        totalPage = totalPage,
        totalSpending = totalSpending,
        currentPage = currentPage,
        nextPage = nextPage,
        perPage = perPage,
        mustScroll = mustScroll
    )
  }

  override fun toJson(writer: JsonWriter, value_: HistoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The seven keys are written under their JSON names in the same order as the read options, so
    // fromJson can read the output back.
    writer.beginObject()
    writer.name("transactions")
    nullableListOfTransactionsAdapter.toJson(writer, value_.transactions)
    writer.name("total_pages")
    nullableIntAdapter.toJson(writer, value_.totalPage)
    writer.name("total_spending")
    nullableDoubleAdapter.toJson(writer, value_.totalSpending)
    writer.name("current_page")
    nullableIntAdapter.toJson(writer, value_.currentPage)
    writer.name("next_page")
    nullableIntAdapter.toJson(writer, value_.nextPage)
    writer.name("per_page")
    nullableIntAdapter.toJson(writer, value_.perPage)
    writer.name("mustScroll")
    nullableBooleanAdapter.toJson(writer, value_.mustScroll)
    writer.endObject()
  }
}
