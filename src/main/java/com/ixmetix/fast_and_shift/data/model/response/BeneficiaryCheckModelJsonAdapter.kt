/*
 * Converts BeneficiaryCheckModel between JSON and its two properties, mapping "is_beneficiary" to
 * isBeneficiary and "type" to type. Both values are nullable, so a missing key and an explicit
 * null both give null. Nothing is required: an empty object {} parses to a model with both fields
 * null. Both are constructor parameters, so the object is built in one step with no later
 * assignments.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BeneficiaryCheckModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BeneficiaryCheckModel>() {
  /**
   * Index 0 selects "is_beneficiary" and index 1 selects "type"; the when branches rely on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_beneficiary", "type")

  /**
   * The boxed Boolean type lets this adapter return null rather than rejecting a JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isBeneficiary")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  override fun fromJson(reader: JsonReader): BeneficiaryCheckModel {
    var isBeneficiary: Boolean? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isBeneficiary = nullableBooleanAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognized keys are consumed name and value together, so extra server fields do not
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BeneficiaryCheckModel(
        isBeneficiary = isBeneficiary,
        type = type
    )
  }

  override fun toJson(writer: JsonWriter, value_: BeneficiaryCheckModel?) {
    if (value_ == null) {
      // The model itself must not be null here; wrap the adapter with nullSafe() to write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_beneficiary")
    nullableBooleanAdapter.toJson(writer, value_.isBeneficiary)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact text length: a 21-character prefix, the 21-character type name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("BeneficiaryCheckModel").append(')')
  }
}
