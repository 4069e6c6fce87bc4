/*
 * Converts CarFinesModel to and from a JSON object with snake_case keys using Moshi. Each field
 * adapter is fetched once from the Moshi instance at construction, and both directions share it.
 * fromJson matches each key to an index in a fixed name list, gathers the values in locals, then
 * builds the model. toJson writes every property in the same key order. Only "open" is
 * non-nullable: a JSON null for it fails the read, while a missing key leaves the model's own
 * value.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // A [JsonAdapter] for [CarFinesModel].
 * ```
 */
public class CarFinesModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CarFinesModel>() {
  /**
   * Each name's position here is the branch number in fromJson's when, so "fine_id" is 0 and
   * "date" is 4. Reordering this list without renumbering those branches would store values in the
   * wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fine_id", "user_id", "car_id",
      "fine_pin", "date", "fine_amount", "commission", "plate_number", "decision_number",
      "provider", "is_ixmetix_paid", "search_params", "open")

  /**
   * One adapter serves all three integer keys: fine_id, user_id and car_id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by fine_pin, date, plate_number and decision_number.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "finePin")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "fineAmount")

  private val nullableFineCommissionAdapter: JsonAdapter<FineCommission?> =
      moshi.adapter(FineCommission::class.java, emptySet(), "commission")

  private val nullableProviderAdapter: JsonAdapter<Provider?> = moshi.adapter(Provider::class.java,
      emptySet(), "provider")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isIxmeTixPaid")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "searchParams")

  /**
   * Built from the primitive boolean type, unlike the nullable Boolean adapter above, because
   * "open" must not be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "open")

  public override fun fromJson(reader: JsonReader): CarFinesModel {
    var id: Int? = null
    var userId: Int? = null
    var carId: Int? = null
    var finePin: String? = null
    var date: String? = null
    var fineAmount: Double? = null
    var commission: FineCommission? = null
    var plateNumber: String? = null
    var decisionNumber: String? = null
    var provider: Provider? = null
    var isIxmeTixPaid: Boolean? = null
    var searchParams: Map<String, String>? = null
    var open: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1. If a key appears twice, the later value overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> userId = nullableIntAdapter.fromJson(reader)
        2 -> carId = nullableIntAdapter.fromJson(reader)
        3 -> finePin = nullableStringAdapter.fromJson(reader)
        4 -> date = nullableStringAdapter.fromJson(reader)
        5 -> fineAmount = nullableDoubleAdapter.fromJson(reader)
        6 -> commission = nullableFineCommissionAdapter.fromJson(reader)
        7 -> plateNumber = nullableStringAdapter.fromJson(reader)
        8 -> decisionNumber = nullableStringAdapter.fromJson(reader)
        9 -> provider = nullableProviderAdapter.fromJson(reader)
        10 -> isIxmeTixPaid = nullableBooleanAdapter.fromJson(reader)
        11 -> searchParams = nullableMapOfStringStringAdapter.fromJson(reader)
        // A JSON null here stops the read with an exception naming both the property and the JSON
        // key.
        12 -> open = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value are skipped so the reader lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "open" is not passed to the constructor; it is assigned after construction in the apply
    // block.
    val result = CarFinesModel(
        id = id,
        userId = userId,
        carId = carId,
        finePin = finePin,
        date = date,
        fineAmount = fineAmount,
        commission = commission,
        plateNumber = plateNumber,
        decisionNumber = decisionNumber,
        provider = provider,
        isIxmeTixPaid = isIxmeTixPaid,
        searchParams = searchParams
    ).apply {
      // If "open" was absent, the local is still null and the constructor's value stays. For
      // example, with {"open": false} the property becomes false whatever its default is.
      this.open = open ?: this.open
    }
    return result
  }

  /**
   * A null model is refused outright. Null properties go through the nullable adapters, and the
   * writer's settings decide whether they are written as null or dropped.
   */
  public override fun toJson(writer: JsonWriter, value_: CarFinesModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fine_id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("car_id")
    nullableIntAdapter.toJson(writer, value_.carId)
    writer.name("fine_pin")
    nullableStringAdapter.toJson(writer, value_.finePin)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("fine_amount")
    nullableDoubleAdapter.toJson(writer, value_.fineAmount)
    writer.name("commission")
    nullableFineCommissionAdapter.toJson(writer, value_.commission)
    writer.name("plate_number")
    nullableStringAdapter.toJson(writer, value_.plateNumber)
    writer.name("decision_number")
    nullableStringAdapter.toJson(writer, value_.decisionNumber)
    writer.name("provider")
    nullableProviderAdapter.toJson(writer, value_.provider)
    writer.name("is_ixmetix_paid")
    nullableBooleanAdapter.toJson(writer, value_.isIxmeTixPaid)
    writer.name("search_params")
    nullableMapOfStringStringAdapter.toJson(writer, value_.searchParams)
    writer.name("open")
    booleanAdapter.toJson(writer, value_.open)
    writer.endObject()
  }

  /**
   * 35 is exactly the length of "GeneratedJsonAdapter(CarFinesModel)", so the builder never grows.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CarFinesModel").append(')') }
}
