/*
 * Converts GroupService to and from JSON with Moshi, handing each field to a per-type adapter
 * built once from the Moshi instance. fromJson reads names through a fixed option table and
 * collects values in locals. A bitmask records which defaulted parameters were present. A full
 * mask calls the primary constructor; otherwise a cached reflective constructor receives the mask,
 * so absent fields take their declared defaults. The inherited open flag is set after construction
 * on both paths.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
public class GroupServiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupService>() {
  /**
   * selectName returns an index into this table, so the when branches in fromJson rely on this
   * order and must change with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "details",
      "payment", "provider", "isChecked", "error", "successMessage", "fee", "insertedAmount",
      "open")

  /**
   * The boxed Integer type lets this adapter read and write null; id, fee and insertedAmount all
   * share it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  private val nullableGroupDetailAdapter: JsonAdapter<GroupDetail?> =
      moshi.adapter(GroupDetail::class.java, emptySet(), "details")

  private val nullableListOfServicePaymentAdapter: JsonAdapter<List<ServicePayment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServicePayment::class.java),
      emptySet(), "payment")

  private val nullableProviderAdapter: JsonAdapter<Provider?> =
      moshi.adapter(Provider::class.java, emptySet(), "provider")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isChecked")

  /**
   * This adapter is not null-tolerant, so a JSON null under the name open makes fromJson throw.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "open")

  /**
   * Filled on the first fromJson that needs defaults; two concurrent first calls may each do the
   * lookup before one stores it.
   */
  @Volatile
  private var constructorRef: Constructor<GroupService>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GroupService").append(')') }

  public override fun fromJson(reader: JsonReader): GroupService {
    var id: Int? = null
    var code: String? = null
    var details: GroupDetail? = null
    var payment: List<ServicePayment>? = null
    var provider: Provider? = null
    var isChecked: Boolean? = null
    var error: String? = null
    var successMessage: String? = null
    var fee: Int? = null
    var insertedAmount: Int? = null
    var open_: Boolean? = null
    // Bits 5 to 9 stand for isChecked, error, successMessage, fee and insertedAmount, the
    // parameters with defaults. Starting at -1 marks them all missing until their names are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        2 -> details = nullableGroupDetailAdapter.fromJson(reader)
        3 -> payment = nullableListOfServicePaymentAdapter.fromJson(reader)
        4 -> provider = nullableProviderAdapter.fromJson(reader)
        5 -> {
          isChecked = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 5 (0x20) marks isChecked as present. A JSON null also clears it, so null
          // is passed rather than the false default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          error = nullableStringAdapter.fromJson(reader)
          // Clear the mask for this binding
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          successMessage = nullableStringAdapter.fromJson(reader)
          // Clear the mask for this binding
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          fee = nullableIntAdapter.fromJson(reader)
          // Clear the mask for this binding
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          insertedAmount = nullableIntAdapter.fromJson(reader)
          // Clear the mask for this binding
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        // If open never appears, open_ stays null and the value set by the constructor is kept.
        10 -> open_ = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("open_", "open", reader)

        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc1f is -1 with bits 5 to 9 (0x3E0) cleared. If only fee is missing, mask0 is
    // 0xfffffd1f and the else branch runs.
    if (mask0 == 0xfffffc1f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupService(
        id = id,
        code = code,
        details = details,
        payment = payment,
        provider = provider,
        isChecked = isChecked,
        error = error,
        successMessage = successMessage,
        fee = fee,
        insertedAmount = insertedAmount
      ).apply {
        // open is not a constructor parameter, so it is assigned after construction.
        this.open = open_ ?: this.open
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GroupService> = this.constructorRef ?:
          GroupService::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, GroupDetail::class.java, List::class.java, Provider::class.java,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Each set bit makes the constructor use that parameter's default; for example, bit 8 gives
      // fee = 0. The trailing null fills the marker slot.
      return localConstructor.newInstance(
      id,
      code,
      details,
      payment,
      provider,
      isChecked,
      error,
      successMessage,
      fee,
      insertedAmount,
      mask0,
      null
      ).apply {
        this.open = open_ ?: this.open
      }
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: GroupService?) {
    if (value === null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, nulls included; the writer emits or drops nulls according to its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("details")
    nullableGroupDetailAdapter.toJson(writer, value.details)
    writer.name("payment")
    nullableListOfServicePaymentAdapter.toJson(writer, value.payment)
    writer.name("provider")
    nullableProviderAdapter.toJson(writer, value.provider)
    writer.name("isChecked")
    nullableBooleanAdapter.toJson(writer, value.isChecked)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value.error)
    writer.name("successMessage")
    nullableStringAdapter.toJson(writer, value.successMessage)
    writer.name("fee")
    nullableIntAdapter.toJson(writer, value.fee)
    writer.name("insertedAmount")
    nullableIntAdapter.toJson(writer, value.insertedAmount)
    writer.name("open")
    booleanAdapter.toJson(writer, value.open)
    writer.endObject()
  }
}
