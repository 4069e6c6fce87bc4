/*
 * Converts GroupMoneyRequestHistory to and from JSON with Moshi. The constructor looks up one
 * delegate adapter per field type, and that adapter is reused for every field of the type.
 * fromJson matches each key against a precomputed options table, skips unknown keys, builds the
 * object from the nine constructor fields and then applies myRequests on its own, because it is
 * not a constructor parameter. toJson writes the same ten keys in a fixed order, so reading its
 * output back with fromJson restores myRequests too.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupMoneyRequestHistoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupMoneyRequestHistory>() {
  /**
   * The positions in this list are the indexes that selectName returns, and they must stay in line
   * with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from_user",
      "transfer_request_id", "group_name", "splitbill_type", "total_requested_amount",
      "total_approved_amount", "date", "attachment", "orders", "myRequests")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fromUser")

  /**
   * javaObjectType gives the boxed Integer, so a JSON null can be held. The last argument names
   * the field in error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "transferRequestId")

  /**
   * This one adapter serves both the requested and the approved amounts.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "totalRequestedAmount")

  private val nullableListOfGroupMoneyRequestOrderAdapter:
      JsonAdapter<List<GroupMoneyRequestOrder>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupMoneyRequestOrder::class.java), emptySet(), "orders")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "myRequests")

  /**
   * The starting capacity of 46 is exactly the length of the result: 21 characters for the prefix,
   * 24 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GroupMoneyRequestHistory").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupMoneyRequestHistory {
    reader.beginObject()
    var fromUser: String? = null
    var transferRequestId: Int? = null
    var groupName: String? = null
    var splitbillType: String? = null
    var totalRequestedAmount: Double? = null
    var totalApprovedAmount: Double? = null
    var date: String? = null
    var attachment: String? = null
    var orders: List<GroupMoneyRequestOrder>? = null
    var myRequests: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> fromUser = nullableStringAdapter.fromJson(reader)
        1 -> transferRequestId = nullableIntAdapter.fromJson(reader)
        2 -> groupName = nullableStringAdapter.fromJson(reader)
        3 -> splitbillType = nullableStringAdapter.fromJson(reader)
        4 -> totalRequestedAmount = nullableDoubleAdapter.fromJson(reader)
        5 -> totalApprovedAmount = nullableDoubleAdapter.fromJson(reader)
        6 -> date = nullableStringAdapter.fromJson(reader)
        7 -> attachment = nullableStringAdapter.fromJson(reader)
        8 -> orders = nullableListOfGroupMoneyRequestOrderAdapter.fromJson(reader)
        // A myRequests key that is present but null is rejected. A missing key leaves the local
        // null, so the derived value is kept.
        9 -> myRequests = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myRequests",
            "myRequests", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The key total_approved_amount ends up in the constructor parameter totalApprovedAmounts.
    var _result = GroupMoneyRequestHistory(
        fromUser = fromUser,
        transferRequestId = transferRequestId,
        groupName = groupName,
        splitbillType = splitbillType,
        totalRequestedAmount = totalRequestedAmount,
        totalApprovedAmounts = totalApprovedAmount,
        date = date,
        attachment = attachment,
        orders = orders
    )
    // The constructor already set myRequests from fromUser, and the JSON value replaces it only
    // when the key was present. Example: {"from_user":"x","myRequests":true} gives false at
    // construction, then true here.
    _result.myRequests = myRequests ?: _result.myRequests
    return _result
  }

  override fun toJson(writer: JsonWriter, value_: GroupMoneyRequestHistory?) {
    // A null object is refused. Wrapping this adapter with nullSafe() writes a JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null field values go through the writer, which keeps or drops the name depending on its
    // serializeNulls setting.
    writer.name("from_user")
    nullableStringAdapter.toJson(writer, value_.fromUser)
    writer.name("transfer_request_id")
    nullableIntAdapter.toJson(writer, value_.transferRequestId)
    writer.name("group_name")
    nullableStringAdapter.toJson(writer, value_.groupName)
    writer.name("splitbill_type")
    nullableStringAdapter.toJson(writer, value_.splitbillType)
    writer.name("total_requested_amount")
    nullableDoubleAdapter.toJson(writer, value_.totalRequestedAmount)
    writer.name("total_approved_amount")
    nullableDoubleAdapter.toJson(writer, value_.totalApprovedAmounts)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("attachment")
    nullableStringAdapter.toJson(writer, value_.attachment)
    writer.name("orders")
    nullableListOfGroupMoneyRequestOrderAdapter.toJson(writer, value_.orders)
    writer.name("myRequests")
    // myRequests is always written, because it is a non-null Boolean.
    booleanAdapter.toJson(writer, value_.myRequests)
    writer.endObject()
  }
}
