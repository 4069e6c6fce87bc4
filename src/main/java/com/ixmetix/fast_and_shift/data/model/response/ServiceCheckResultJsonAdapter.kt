/*
 * Converts a ServiceCheckResult to and from a JSON object with one "check_result" key, and hands
 * the list contents to a Moshi adapter for List<CheckResult>. Reading walks the object's names,
 * keeps the list when that key matches, and skips any other name together with its value. Writing
 * emits the key even when the list is null.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServiceCheckResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServiceCheckResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("check_result")

  private val nullableListOfCheckResultAdapter: JsonAdapter<List<CheckResult>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CheckResult::class.java), emptySet(),
      "checkResult")

  override fun fromJson(reader: JsonReader): ServiceCheckResult {
    var checkResult: List<CheckResult>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the position of the name in options, so 0 is "check_result" and -1 is
      // any name not listed there.
      when (reader.selectName(options)) {
        // If the key appears twice, the later value overwrites the earlier one.
        0 -> checkResult = nullableListOfCheckResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the key is absent from the input, checkResult stays null.
    return ServiceCheckResult(
        checkResult = checkResult
    )
  }

  override fun toJson(writer: JsonWriter, value_: ServiceCheckResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("check_result")
    nullableListOfCheckResultAdapter.toJson(writer, value_.checkResult)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ServiceCheckResult").append(')')
    }
}
