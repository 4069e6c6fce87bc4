/*
 * Converts UpdateBeneficiaryRequest to and from a JSON object with keys ben_id and name, using
 * Moshi's int and String adapters kept as fields. fromJson accepts the keys in any order, lets a
 * repeated key overwrite the earlier value, and ignores unknown keys. It throws when either key is
 * absent or null, naming both the Kotlin property and the JSON key. toJson writes both keys in a
 * fixed order and rejects a null object.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UpdateBeneficiaryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateBeneficiaryRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ben_id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "beneficiaryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): UpdateBeneficiaryRequest {
    var beneficiaryId: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          beneficiaryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beneficiaryId",
              "ben_id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, which is why skipName runs first;
          // skipValue then drops the whole value, nested objects included, so the loop resumes at
          // the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateBeneficiaryRequest(
        beneficiaryId = beneficiaryId ?: throw Util.missingProperty("beneficiaryId", "ben_id",
            reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UpdateBeneficiaryRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ben_id")
    intAdapter.toJson(writer, value_.beneficiaryId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * Capacity 46 is the exact length: 21 characters of "GeneratedJsonAdapter(", plus 24 of the type
   * name, plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UpdateBeneficiaryRequest").append(')') }
}
