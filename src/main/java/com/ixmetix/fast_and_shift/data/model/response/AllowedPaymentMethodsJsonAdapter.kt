/*
 * Converts AllowedPaymentMethods to and from JSON. Reading walks the object's keys, matches each
 * against a fixed name table, and passes the value to a Boolean or List<String> adapter taken from
 * the Moshi instance at construction. Unknown keys are skipped. Writing emits the five keys in one
 * fixed order through the same delegate adapters.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AllowedPaymentMethodsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AllowedPaymentMethods>() {
  /**
   * Positions must line up with the when branches in fromJson, from 0 for x_wallet to 4 for
   * attached_account.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x_wallet",
      "ft_wallet", "balance", "attached_card", "attached_account")

  /**
   * One adapter is shared by all three flag properties.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "walletX")

  /**
   * Built from a parameterized List<String> type and shared by both attached-list properties.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "attachedCard")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AllowedPaymentMethods").append(')')
  }

  override fun fromJson(reader: JsonReader): AllowedPaymentMethods {
    // Each local starts at null, so a key that never appears stays null. A key repeated in the
    // input keeps its last value.
    var walletX: Boolean? = null
    var fastex: Boolean? = null
    var balance: Boolean? = null
    var attachedCard: List<String>? = null
    var attachedAccount: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for any name outside it.
      when (reader.selectName(options)) {
        0 -> walletX = nullableBooleanAdapter.fromJson(reader)
        1 -> fastex = nullableBooleanAdapter.fromJson(reader)
        2 -> balance = nullableBooleanAdapter.fromJson(reader)
        3 -> attachedCard = nullableListOfStringAdapter.fromJson(reader)
        4 -> attachedAccount = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the caller's reader sits just past this object.
    reader.endObject()
    return AllowedPaymentMethods(
        walletX = walletX,
        fastex = fastex,
        balance = balance,
        attachedCard = attachedCard,
        attachedAccount = attachedAccount
    )
  }

  override fun toJson(writer: JsonWriter, value_: AllowedPaymentMethods?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x_wallet")
    nullableBooleanAdapter.toJson(writer, value_.walletX)
    writer.name("ft_wallet")
    nullableBooleanAdapter.toJson(writer, value_.fastex)
    writer.name("balance")
    nullableBooleanAdapter.toJson(writer, value_.balance)
    writer.name("attached_card")
    nullableListOfStringAdapter.toJson(writer, value_.attachedCard)
    writer.name("attached_account")
    nullableListOfStringAdapter.toJson(writer, value_.attachedAccount)
    writer.endObject()
  }
}
