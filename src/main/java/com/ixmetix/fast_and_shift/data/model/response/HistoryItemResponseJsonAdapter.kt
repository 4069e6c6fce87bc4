/*
 * Converts HistoryItemResponse to and from JSON with Moshi's streaming API. The constructor
 * obtains three delegate adapters from the given Moshi instance, for strings, boxed doubles and
 * the details list. fromJson stores each recognised field in a local variable and builds the
 * object only after the closing brace is read. toJson writes all eight names in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HistoryItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryItemResponse>() {
  /**
   * Each name's position, 0 through 7, is the branch number matched in fromJson. The table holds
   * the JSON spellings, such as receipt_id, not the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("label", "tin", "receipt_id",
      "details", "amount", "commission", "total_amount", "date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * The parameterized List<HistoryDetails> type makes Moshi return a list adapter, and each
   * element goes through whatever adapter Moshi resolves for HistoryDetails.
   */
  private val nullableListOfHistoryDetailsAdapter:
      JsonAdapter<List<HistoryDetails>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoryDetails::class.java),
      emptySet(), "details")

  /**
   * Asking for the boxed Double type lets a JSON null decode to null, where a primitive double
   * adapter would throw on it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amount")

  override fun fromJson(reader: JsonReader): HistoryItemResponse {
    var label: String? = null
    var tin: String? = null
    var receiptId: String? = null
    var details: List<HistoryDetails>? = null
    var amount: Double? = null
    var commission: Double? = null
    var totalAmount: Double? = null
    var date: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, with {"amount": 5.0, "extra": 1}, "amount" selects 4 and sets amount to 5.0.
      // "extra" selects -1, so its name and value are both skipped.
      when (reader.selectName(options)) {
        0 -> label = nullableStringAdapter.fromJson(reader)
        1 -> tin = nullableStringAdapter.fromJson(reader)
        2 -> receiptId = nullableStringAdapter.fromJson(reader)
        3 -> details = nullableListOfHistoryDetailsAdapter.fromJson(reader)
        4 -> amount = nullableDoubleAdapter.fromJson(reader)
        5 -> commission = nullableDoubleAdapter.fromJson(reader)
        6 -> totalAmount = nullableDoubleAdapter.fromJson(reader)
        7 -> date = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked as required, so absent or null fields reach the constructor as null.
    return HistoryItemResponse(
        label = label,
        tin = tin,
        receiptId = receiptId,
        details = details,
        amount = amount,
        commission = commission,
        totalAmount = totalAmount,
        date = date
    )
  }

  override fun toJson(writer: JsonWriter, value_: HistoryItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("tin")
    nullableStringAdapter.toJson(writer, value_.tin)
    writer.name("receipt_id")
    nullableStringAdapter.toJson(writer, value_.receiptId)
    writer.name("details")
    nullableListOfHistoryDetailsAdapter.toJson(writer, value_.details)
    writer.name("amount")
    nullableDoubleAdapter.toJson(writer, value_.amount)
    writer.name("commission")
    nullableDoubleAdapter.toJson(writer, value_.commission)
    writer.name("total_amount")
    nullableDoubleAdapter.toJson(writer, value_.totalAmount)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }

  /**
   * The capacity 41 equals 21 for "GeneratedJsonAdapter(" plus 19 for "HistoryItemResponse" plus 1
   * for ")".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HistoryItemResponse").append(')') }
}
