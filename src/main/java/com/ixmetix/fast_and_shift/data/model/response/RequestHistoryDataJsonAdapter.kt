/*
 * Converts RequestHistoryData to and from a JSON object with Moshi. fromJson matches each key
 * against the options table and reads its value through a nullable adapter for that type. It
 * records in a bit mask whether mustScroll appeared, then builds the object with either the normal
 * constructor or a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes the same fifteen keys in the same order from the object's properties. The adapters for
 * each type are resolved once from the Moshi instance passed to the constructor.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestHistoryDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestHistoryData>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * must keep this exact order; for example "mustScroll" at position 6 selects branch 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "amount_requested", "amount_approved", "beneficiary_ixmetix_id", "sponsor_ixmetix_id",
      "details", "mustScroll", "approved_at", "created_at", "status", "request_type",
      "sponsor_name", "beneficiary_name", "yoyo_beneficiary", "allowed_payment_methods")

  /**
   * One adapter serves all three integer fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "beneficiaryIxmeTixId")

  private val nullableWalletDetailsAdapter: JsonAdapter<WalletDetails?> =
      moshi.adapter(WalletDetails::class.java, emptySet(), "details")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "mustScroll")

  private val nullableAllowedPaymentMethodsAdapter: JsonAdapter<AllowedPaymentMethods?> =
      moshi.adapter(AllowedPaymentMethods::class.java, emptySet(), "allowedPaymentMethods")

  @Volatile
  private var constructorRef: Constructor<RequestHistoryData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RequestHistoryData").append(')')
    }

  /**
   * Fields missing from the JSON stay null, a repeated key keeps its last value, and unknown keys
   * are skipped together with their values.
   */
  override fun fromJson(reader: JsonReader): RequestHistoryData {
    var id: Int? = null
    var amountRequested: Int? = null
    var amountApproved: Int? = null
    var beneficiaryIxmeTixId: String? = null
    var sponsorIxmeTixId: String? = null
    var details: WalletDetails? = null
    var mustScroll: Boolean? = null
    var approvedAt: String? = null
    var createdAt: String? = null
    var status: String? = null
    var requestType: String? = null
    var sponsorName: String? = null
    var beneficiaryName: String? = null
    var yoyoBeneficiary: Boolean? = null
    var allowedPaymentMethods: AllowedPaymentMethods? = null
    // Starts with every bit set; bit 6 (0x40) matches mustScroll's position among the constructor
    // parameters and is cleared once that key is read, so mask0 ends at 0xffffffbf if mustScroll
    // appeared and at -1 if not.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> amountRequested = nullableIntAdapter.fromJson(reader)
        2 -> amountApproved = nullableIntAdapter.fromJson(reader)
        3 -> beneficiaryIxmeTixId = nullableStringAdapter.fromJson(reader)
        4 -> sponsorIxmeTixId = nullableStringAdapter.fromJson(reader)
        5 -> details = nullableWalletDetailsAdapter.fromJson(reader)
        6 -> {
          mustScroll = nullableBooleanAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null replaces the default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> approvedAt = nullableStringAdapter.fromJson(reader)
        8 -> createdAt = nullableStringAdapter.fromJson(reader)
        9 -> status = nullableStringAdapter.fromJson(reader)
        10 -> requestType = nullableStringAdapter.fromJson(reader)
        11 -> sponsorName = nullableStringAdapter.fromJson(reader)
        12 -> beneficiaryName = nullableStringAdapter.fromJson(reader)
        13 -> yoyoBeneficiary = nullableBooleanAdapter.fromJson(reader)
        14 -> allowedPaymentMethods = nullableAllowedPaymentMethodsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body containing "mustScroll": true leaves mask0 at 0xffffffbf and takes this
    // branch, while a body without that key leaves -1 and falls through to the defaults
    // constructor.
    if (mask0 == 0xffffffbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RequestHistoryData(
        id = id,
        amountRequested = amountRequested,
        amountApproved = amountApproved,
        beneficiaryIxmeTixId = beneficiaryIxmeTixId,
        sponsorIxmeTixId = sponsorIxmeTixId,
        details = details,
        mustScroll = mustScroll,
        approvedAt = approvedAt,
        createdAt = createdAt,
        status = status,
        requestType = requestType,
        sponsorName = sponsorName,
        beneficiaryName = beneficiaryName,
        yoyoBeneficiary = yoyoBeneficiary,
        allowedPaymentMethods = allowedPaymentMethods
      )
    }
    // Look up the synthetic defaults constructor once and cache it
    val localConstructor = this.constructorRef ?:
        RequestHistoryData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        String::class.java, WalletDetails::class.java, Boolean::class.javaObjectType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Boolean::class.javaObjectType,
        AllowedPaymentMethods::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing Int is the mask, where a set bit tells Kotlin's synthetic constructor to use
    // that parameter's default; only bit 6 is ever cleared here, so mustScroll is the only
    // parameter that falls back. The final null fills the DefaultConstructorMarker slot.
    return localConstructor.newInstance(
      id,
      amountRequested,
      amountApproved,
      beneficiaryIxmeTixId,
      sponsorIxmeTixId,
      details,
      mustScroll,
      approvedAt,
      createdAt,
      status,
      requestType,
      sponsorName,
      beneficiaryName,
      yoyoBeneficiary,
      allowedPaymentMethods,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Emits each key in the options table's order, followed by its property's value written through
   * the matching adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RequestHistoryData?) {
    // A null object is rejected rather than written as JSON null; callers who need that behaviour
    // use the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("amount_requested")
    nullableIntAdapter.toJson(writer, value_.amountRequested)
    writer.name("amount_approved")
    nullableIntAdapter.toJson(writer, value_.amountApproved)
    writer.name("beneficiary_ixmetix_id")
    nullableStringAdapter.toJson(writer, value_.beneficiaryIxmeTixId)
    writer.name("sponsor_ixmetix_id")
    nullableStringAdapter.toJson(writer, value_.sponsorIxmeTixId)
    writer.name("details")
    nullableWalletDetailsAdapter.toJson(writer, value_.details)
    writer.name("mustScroll")
    nullableBooleanAdapter.toJson(writer, value_.mustScroll)
    writer.name("approved_at")
    nullableStringAdapter.toJson(writer, value_.approvedAt)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("request_type")
    nullableStringAdapter.toJson(writer, value_.requestType)
    writer.name("sponsor_name")
    nullableStringAdapter.toJson(writer, value_.sponsorName)
    writer.name("beneficiary_name")
    nullableStringAdapter.toJson(writer, value_.beneficiaryName)
    writer.name("yoyo_beneficiary")
    nullableBooleanAdapter.toJson(writer, value_.yoyoBeneficiary)
    writer.name("allowed_payment_methods")
    nullableAllowedPaymentMethodsAdapter.toJson(writer, value_.allowedPaymentMethods)
    writer.endObject()
  }
}
