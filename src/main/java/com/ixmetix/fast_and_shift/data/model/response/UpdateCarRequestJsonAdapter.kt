/*
 * Converts UpdateCarRequest to and from a JSON object keyed car_id, plate_number and cert_number.
 * A single String adapter serves both text fields, so the plateNumber name given when looking it
 * up is only a label. fromJson accepts keys in any order, lets a repeated key overwrite the
 * earlier value and skips unknown keys. It throws, naming both the Kotlin property and the JSON
 * key, when a field is absent or null. toJson writes the three keys in declaration order and
 * refuses a null object.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UpdateCarRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateCarRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("car_id", "plate_number",
      "cert_number")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "carId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "plateNumber")

  public override fun fromJson(reader: JsonReader): UpdateCarRequest {
    var carId: Int? = null
    var plateNumber: String? = null
    var certNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          carId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId", "car_id",
              reader)
        }
        1 -> {
          plateNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateNumber",
              "plate_number", reader)
        }
        2 -> {
          certNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("certNumber",
              "cert_number", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name was skipped just above because selectName leaves unknown names unread;
          // skipping the value, however deeply nested, puts the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field must have been seen by now; the first unset one, checked in argument order,
    // raises the missing-property error, so an object lacking all three keys reports car_id.
    return UpdateCarRequest(
        carId = carId ?: throw Util.missingProperty("carId", "car_id", reader),
        plateNumber = plateNumber ?: throw Util.missingProperty("plateNumber", "plate_number",
            reader),
        certNumber = certNumber ?: throw Util.missingProperty("certNumber", "cert_number", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateCarRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("car_id")
    intAdapter.toJson(writer, value_.carId)
    writer.name("plate_number")
    stringAdapter.toJson(writer, value_.plateNumber)
    writer.name("cert_number")
    stringAdapter.toJson(writer, value_.certNumber)
    writer.endObject()
  }

  /**
   * Capacity 38 is the exact length: 21 characters of "GeneratedJsonAdapter(", plus 16 of the type
   * name, plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UpdateCarRequest").append(')') }
}
