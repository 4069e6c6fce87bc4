/*
 * Converts RequestFSWalletBody to and from JSON. fromJson reads the fields in any order into
 * nullable locals and builds the body once the object ends. toJson writes the three fields in
 * fixed order. The adapter for each field is fetched from the Moshi instance once, at
 * construction, and reused on every call.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestFSWalletBodyJsonAdapter(moshi: Moshi) : JsonAdapter<RequestFSWalletBody>() {
  /**
   * selectName returns a position in this list, so the numbers 0, 1 and 2 in fromJson must stay in
   * step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_guid", "amount", "notes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userGuid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "notes")

  override fun fromJson(reader: JsonReader): RequestFSWalletBody {
    var userGuid: String? = null
    var amount: Int? = null
    var notes: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userGuid = nullableStringAdapter.fromJson(reader)
        // A JSON null for amount or notes throws at once, while user_guid accepts null.
        1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        2 -> notes = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notes", "notes",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the input leaves its local null: for amount or notes that throws, but
    // userGuid simply stays null.
    return RequestFSWalletBody(
        userGuid = userGuid,
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        notes = notes ?: throw Util.missingProperty("notes", "notes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestFSWalletBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_guid")
    nullableStringAdapter.toJson(writer, value_.userGuid)
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("notes")
    stringAdapter.toJson(writer, value_.notes)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RequestFSWalletBody").append(')')
    }
}
