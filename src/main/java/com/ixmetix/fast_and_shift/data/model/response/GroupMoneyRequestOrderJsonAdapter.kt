/*
 * Converts GroupMoneyRequestOrder to and from a JSON object, one key per property. fromJson
 * matches each key against the options table and reads its value with one of three nullable
 * adapters, chosen by the property's type. It builds the order only after the whole object has
 * been read. toJson writes the same thirteen keys in the same order. The three adapters are built
 * once from the Moshi instance given to the constructor, and both directions use them.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [GroupMoneyRequestOrder].
 */
class GroupMoneyRequestOrderJsonAdapter(moshi: Moshi) : JsonAdapter<GroupMoneyRequestOrder>() {
  /**
   * The position of each name here is the index that selectName returns. This order must therefore
   * match the when branches in fromJson, or values land in the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("beneficiary_id", "sponsor_id",
      "amount_requested", "amount_approved", "approved_at", "payment_group_id",
      "beneficiary_group_id", "display_name", "id", "notes", "status", "username", "attachment")

  /**
   * All five Int properties share this adapter. The boxed type lets a JSON null read as null. A
   * number with a fraction, such as 12.5, is rejected rather than truncated.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "beneficiaryId")

  /**
   * Only amount_approved uses this adapter, so it is the one amount that keeps a fraction such as
   * 12.5.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "amountApproved")

  /**
   * All six String properties share this adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "approvedAt")

  /**
   * Each local starts as null, so a key missing from the JSON leaves its property null. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): GroupMoneyRequestOrder {
    var beneficiaryId: Int? = null
    var sponsorId: Int? = null
    var amountRequested: Int? = null
    var amountApproved: Double? = null
    var approvedAt: String? = null
    var paymentGroupId: Int? = null
    var beneficiaryGroupId: Int? = null
    var displayName: String? = null
    var id: Int? = null
    var notes: String? = null
    var status: String? = null
    var username: String? = null
    var attachment: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a known key and returns its index in options. For any other key it
      // returns -1 and leaves the name unread.
      when (reader.selectName(options)) {
        0 -> beneficiaryId = nullableIntAdapter.fromJson(reader)
        1 -> sponsorId = nullableIntAdapter.fromJson(reader)
        2 -> amountRequested = nullableIntAdapter.fromJson(reader)
        3 -> amountApproved = nullableDoubleAdapter.fromJson(reader)
        4 -> approvedAt = nullableStringAdapter.fromJson(reader)
        5 -> paymentGroupId = nullableIntAdapter.fromJson(reader)
        6 -> beneficiaryGroupId = nullableIntAdapter.fromJson(reader)
        7 -> displayName = nullableStringAdapter.fromJson(reader)
        8 -> id = nullableIntAdapter.fromJson(reader)
        9 -> notes = nullableStringAdapter.fromJson(reader)
        10 -> status = nullableStringAdapter.fromJson(reader)
        11 -> username = nullableStringAdapter.fromJson(reader)
        12 -> attachment = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well; otherwise the next selectName would land on this
          // value instead of the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader ends up past this object.
    reader.endObject()
    return GroupMoneyRequestOrder(
        beneficiaryId = beneficiaryId,
        sponsorId = sponsorId,
        amountRequested = amountRequested,
        amountApproved = amountApproved,
        approvedAt = approvedAt,
        paymentGroupId = paymentGroupId,
        beneficiaryGroupId = beneficiaryGroupId,
        displayName = displayName,
        id = id,
        notes = notes,
        status = status,
        username = username,
        attachment = attachment
    )
  }

  /**
   * Each null property is passed to its adapter, which writes a JSON null. Whether that key then
   * appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GroupMoneyRequestOrder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("beneficiary_id")
    nullableIntAdapter.toJson(writer, value_.beneficiaryId)
    writer.name("sponsor_id")
    nullableIntAdapter.toJson(writer, value_.sponsorId)
    writer.name("amount_requested")
    nullableIntAdapter.toJson(writer, value_.amountRequested)
    writer.name("amount_approved")
    nullableDoubleAdapter.toJson(writer, value_.amountApproved)
    writer.name("approved_at")
    nullableStringAdapter.toJson(writer, value_.approvedAt)
    writer.name("payment_group_id")
    nullableIntAdapter.toJson(writer, value_.paymentGroupId)
    writer.name("beneficiary_group_id")
    nullableIntAdapter.toJson(writer, value_.beneficiaryGroupId)
    writer.name("display_name")
    nullableStringAdapter.toJson(writer, value_.displayName)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("attachment")
    nullableStringAdapter.toJson(writer, value_.attachment)
    writer.endObject()
  }

  /**
   * The capacity 44 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(", 22
   * for the class name, and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GroupMoneyRequestOrder").append(')')
  }
}
