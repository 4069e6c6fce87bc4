/*
 * Converts between JSON objects and CheckResult in both directions, using one Moshi sub-adapter
 * per field type. Each sub-adapter is built once when the adapter is created and reused for every
 * call. fromJson reads the keys in any order into local variables. It then builds the result
 * directly when is_bookmarked and allowed_payment_methods were both present, and otherwise through
 * a cached reflective constructor that fills in defaults. toJson writes the fields under the same
 * snake_case names the reader accepts.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CheckResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckResult>() {
  /**
   * The position of each name in this list is the index that selectName returns, so the numbered
   * branches in fromJson must follow this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "main",
      "group_data", "is_bookmarked", "bookmark_id", "check_log_id", "bookmark_name",
      "allowed_payment_methods", "code", "is_scheduled", "schedule_id", "info", "warning",
      "provider", "details", "payment", "beneficiary", "search_params")

  /**
   * Sub-adapters are shared by field type: this one reads and writes identifier, bookmark_name,
   * code and warning.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifier")

  private val nullableMutableListOfServiceMainAdapter: JsonAdapter<List<ServiceMain>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMain::class.java),
      emptySet(), "main")

  private val nullableGroupDataAdapter: JsonAdapter<GroupData?> = moshi.adapter(GroupData::class.java,
      emptySet(), "groupData")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isBookmarked")

  /**
   * Used for bookmark_id, check_log_id and schedule_id alike; the Boolean adapter above likewise
   * serves both is_bookmarked and is_scheduled.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bookmarkId")

  private val nullableAllowedPaymentMethodsAdapter: JsonAdapter<AllowedPaymentMethods?> =
      moshi.adapter(AllowedPaymentMethods::class.java, emptySet(), "allowedPaymentMethods")

  private val nullableServiceInfoDataAdapter: JsonAdapter<ServiceInfoData?> =
      moshi.adapter(ServiceInfoData::class.java, emptySet(), "info")

  private val nullableProviderInfoAdapter: JsonAdapter<ProviderInfo?> =
      moshi.adapter(ProviderInfo::class.java, emptySet(), "provider")

  private val nullableListOfServiceDetailsAdapter: JsonAdapter<List<ServiceDetails>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceDetails::class.java),
      emptySet(), "details")

  private val nullableListOfServicePaymentAdapter: JsonAdapter<List<ServicePayment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServicePayment::class.java),
      emptySet(), "payment")

  private val nullableBeneficiaryCheckModelAdapter: JsonAdapter<BeneficiaryCheckModel?> =
      moshi.adapter(BeneficiaryCheckModel::class.java, emptySet(), "beneficiary")

  private val nullableMapOfStringNullableStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "searchParams")

  /**
   * Caches the reflective defaults constructor after the first lookup. Volatile makes a finished
   * lookup visible to other threads, and if two threads race, both simply look it up and store the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CheckResult>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(${"CheckResult"})"

  public override fun fromJson(reader: JsonReader): CheckResult {
    // Starts with every bit set, meaning each defaulted parameter should take its default. Bit 3
    // (is_bookmarked) and bit 7 (allowed_payment_methods) are cleared when their keys are read.
    var mask0 = -1
    reader.beginObject()
    var identifier: String? = null
    var main: List<ServiceMain>? = null
    var groupData: GroupData? = null
    var isBookmarked: Boolean? = null
    var bookmarkId: Int? = null
    var checkLogId: Int? = null
    var bookmarkName: String? = null
    var allowedPaymentMethods: AllowedPaymentMethods? = null
    var code: String? = null
    var isScheduled: Boolean? = null
    var scheduleId: Int? = null
    var info: ServiceInfoData? = null
    var warning: String? = null
    var provider: ProviderInfo? = null
    var details: List<ServiceDetails>? = null
    var payment: List<ServicePayment>? = null
    var beneficiary: BeneficiaryCheckModel? = null
    var searchParams: Map<String, String>? = null
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, or -1 for a name that is
      // not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next iteration would read that
          // value as a key.
          reader.skipValue()
        }
        0 -> identifier = nullableStringAdapter.fromJson(reader)
        1 -> main = nullableMutableListOfServiceMainAdapter.fromJson(reader)
        2 -> groupData = nullableGroupDataAdapter.fromJson(reader)
        3 -> {
          isBookmarked = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 3, for example from -1 (0xffffffff) to 0xfffffff7. An explicit JSON null
          // also clears it, so null is passed to the constructor rather than the default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> bookmarkId = nullableIntAdapter.fromJson(reader)
        5 -> checkLogId = nullableIntAdapter.fromJson(reader)
        6 -> bookmarkName = nullableStringAdapter.fromJson(reader)
        7 -> {
          allowedPaymentMethods = nullableAllowedPaymentMethodsAdapter.fromJson(reader)
          // Clears bit 7; after both keys are seen, the mask is 0xffffff77.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> code = nullableStringAdapter.fromJson(reader)
        9 -> isScheduled = nullableBooleanAdapter.fromJson(reader)
        10 -> scheduleId = nullableIntAdapter.fromJson(reader)
        11 -> info = nullableServiceInfoDataAdapter.fromJson(reader)
        12 -> warning = nullableStringAdapter.fromJson(reader)
        13 -> provider = nullableProviderInfoAdapter.fromJson(reader)
        14 -> details = nullableListOfServiceDetailsAdapter.fromJson(reader)
        15 -> payment = nullableListOfServicePaymentAdapter.fromJson(reader)
        16 -> beneficiary = nullableBeneficiaryCheckModelAdapter.fromJson(reader)
        17 -> searchParams = nullableMapOfStringNullableStringAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffff77 is the mask with exactly bits 3 and 7 cleared, reached only when both defaulted
    // keys appeared. If either key is missing, the mask differs and control falls to the
    // reflective path.
    if (mask0 == 0xffffff77.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CheckResult(
          identifier = identifier,
          main = main,
          groupData = groupData,
          isBookmarked = isBookmarked,
          bookmarkId = bookmarkId,
          checkLogId = checkLogId,
          bookmarkName = bookmarkName,
          allowedPaymentMethods = allowedPaymentMethods,
          code = code,
          isScheduled = isScheduled,
          scheduleId = scheduleId,
          info = info,
          warning = warning,
          provider = provider,
          details = details,
          payment = payment,
          beneficiary = beneficiary,
          searchParams = searchParams
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = constructorRef
      // The parameter types are those of the synthetic constructor Kotlin generates for default
      // arguments: the 18 fields, then a primitive int mask, then the marker type.
      val constructor: Constructor<CheckResult> =
          localConstructorRef ?: CheckResult::class.java.getDeclaredConstructor(
          String::class.java, MutableList::class.java, GroupData::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, AllowedPaymentMethods::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType, ServiceInfoData::class.java,
          String::class.java, ProviderInfo::class.java, List::class.java,
          List::class.java, BeneficiaryCheckModel::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Passes mask0 so the constructor uses defaults wherever a bit is still set. The trailing
      // null fills the marker parameter.
      return constructor.newInstance(identifier, main, groupData, isBookmarked, bookmarkId,
          checkLogId, bookmarkName, allowedPaymentMethods, code, isScheduled, scheduleId, info,
          warning, provider, details, payment, beneficiary, searchParams, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CheckResult?) {
    // Null is rejected here rather than written, so nullable values need the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 18 names in a fixed order, each through the same sub-adapter that reads it, so
    // output from this method can be read back by fromJson.
    writer.beginObject()
    writer.name("identifier")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.name("main")
    nullableMutableListOfServiceMainAdapter.toJson(writer, value_.main)
    writer.name("group_data")
    nullableGroupDataAdapter.toJson(writer, value_.groupData)
    writer.name("is_bookmarked")
    nullableBooleanAdapter.toJson(writer, value_.isBookmarked)
    writer.name("bookmark_id")
    nullableIntAdapter.toJson(writer, value_.bookmarkId)
    writer.name("check_log_id")
    nullableIntAdapter.toJson(writer, value_.checkLogId)
    writer.name("bookmark_name")
    nullableStringAdapter.toJson(writer, value_.bookmarkName)
    writer.name("allowed_payment_methods")
    nullableAllowedPaymentMethodsAdapter.toJson(writer, value_.allowedPaymentMethods)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("is_scheduled")
    nullableBooleanAdapter.toJson(writer, value_.isScheduled)
    writer.name("schedule_id")
    nullableIntAdapter.toJson(writer, value_.scheduleId)
    writer.name("info")
    nullableServiceInfoDataAdapter.toJson(writer, value_.info)
    writer.name("warning")
    nullableStringAdapter.toJson(writer, value_.warning)
    writer.name("provider")
    nullableProviderInfoAdapter.toJson(writer, value_.provider)
    writer.name("details")
    nullableListOfServiceDetailsAdapter.toJson(writer, value_.details)
    writer.name("payment")
    nullableListOfServicePaymentAdapter.toJson(writer, value_.payment)
    writer.name("beneficiary")
    nullableBeneficiaryCheckModelAdapter.toJson(writer, value_.beneficiary)
    writer.name("search_params")
    nullableMapOfStringNullableStringAdapter.toJson(writer, value_.searchParams)
    writer.endObject()
  }
}
