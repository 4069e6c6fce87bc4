/*
 * Converts ExpressLoanUserData to and from a JSON object, with one nullable string adapter shared
 * by all three fields. fromJson starts every field at null and fills in whichever of name,
 * passport_or_id and email appear. It skips any other name along with its value, so a missing
 * field and an explicit JSON null both end as null. toJson writes all three names every time and
 * emits null where a property is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [ExpressLoanUserData].
 */
public class ExpressLoanUserDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpressLoanUserData>() {
  /**
   * The JSON name is passport_or_id while the Kotlin property is passportOrId, so both reading and
   * writing use this spelling.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "passport_or_id", "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExpressLoanUserData").append(')') }

  public override fun fromJson(reader: JsonReader): ExpressLoanUserData {
    var name: String? = null
    var passportOrId: String? = null
    var email: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          passportOrId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExpressLoanUserData(
        name = name,
        passportOrId = passportOrId,
        email = email
    )
  }

  /**
   * A null object is rejected with an exception instead of being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: ExpressLoanUserData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("passport_or_id")
    nullableStringAdapter.toJson(writer, value_.passportOrId)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
