/*
 * Converts JSON objects with snake_case keys to and from CarsModel instances using Moshi's
 * streaming reader and writer. The constructor builds one delegate adapter per value kind, and
 * both fromJson and toJson route every field through those delegates. Reading collects each known
 * key into a local, skips unknown keys, builds CarsModel from the locals, and then assigns open as
 * a property. Writing emits all nine keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CarsModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarsModel>() {
  /**
   * The order of keys fixes the index that selectName returns: id is 0 and open is 8, matching the
   * when branches in fromJson, so adding or reordering a key here means renumbering those
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "plate_number",
      "cert_number", "car_fines_count", "car_name", "engine_power", "cmptl_end_date", "open")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "plateNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "open")

  /**
   * The capacity of 31 is the exact length of GeneratedJsonAdapter(CarsModel): 21 + 9 + 1
   * characters.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CarsModel").append(')') }

  public override fun fromJson(reader: JsonReader): CarsModel {
    // Every local starts null, so a key absent from the input leaves its value null, and a key
    // repeated in the input keeps its last value.
    var id: Int? = null
    var userId: Int? = null
    var plateNumber: String? = null
    var certNumber: String? = null
    var carFinesCount: Int? = null
    var carName: String? = null
    var enginePower: String? = null
    var cmptlEndDate: String? = null
    var open: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> userId = nullableIntAdapter.fromJson(reader)
        2 -> plateNumber = nullableStringAdapter.fromJson(reader)
        3 -> certNumber = nullableStringAdapter.fromJson(reader)
        4 -> carFinesCount = nullableIntAdapter.fromJson(reader)
        5 -> carName = nullableStringAdapter.fromJson(reader)
        6 -> enginePower = nullableStringAdapter.fromJson(reader)
        7 -> cmptlEndDate = nullableStringAdapter.fromJson(reader)
        // Unlike every other key, a JSON null for open is rejected, with an error naming the
        // property open_ and the key open.
        8 -> open = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = CarsModel(
        id = id,
        userId = userId,
        plateNumber = plateNumber,
        certNumber = certNumber,
        finesCount = carFinesCount,
        carName = carName,
        enginePower = enginePower,
        cmptlEndDate = cmptlEndDate
    )
    // open is not a constructor argument, so it is set after construction; when the key was
    // absent, the elvis falls back to this.open and the property keeps the value CarsModel gave
    // it.
    return _result.apply {
      this.open = open ?: this.open
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CarsModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("user_id")
    nullableIntAdapter.toJson(writer, value_.userId)
    writer.name("plate_number")
    nullableStringAdapter.toJson(writer, value_.plateNumber)
    writer.name("cert_number")
    nullableStringAdapter.toJson(writer, value_.certNumber)
    writer.name("car_fines_count")
    nullableIntAdapter.toJson(writer, value_.finesCount)
    writer.name("car_name")
    nullableStringAdapter.toJson(writer, value_.carName)
    writer.name("engine_power")
    nullableStringAdapter.toJson(writer, value_.enginePower)
    writer.name("cmptl_end_date")
    nullableStringAdapter.toJson(writer, value_.cmptlEndDate)
    writer.name("open")
    booleanAdapter.toJson(writer, value_.open)
    writer.endObject()
  }
}
