/*
 * Moshi adapter for GroupsFeeRequestBody that reads an object whose only known key is data. It
 * hands the list parsing to an adapter for FeeRequest lists. Unknown keys are skipped, and the
 * list is mandatory on the read path.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupsFeeRequestBodyJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupsFeeRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfFeeRequestAdapter: JsonAdapter<List<FeeRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeeRequest::class.java),
      emptySet(), "data")

  override fun fromJson(reader: JsonReader): GroupsFeeRequestBody {
    var data_: List<FeeRequest>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for data fails here, while an absent key fails at the return below.
        0 -> data_ = listOfFeeRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If data appears twice, the later list wins.
    return GroupsFeeRequestBody(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupsFeeRequestBody?) {
    if (value_ == null) {
      // A null body is refused, so callers must wrap the adapter with nullSafe to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfFeeRequestAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GroupsFeeRequestBody").append(')') }
}
