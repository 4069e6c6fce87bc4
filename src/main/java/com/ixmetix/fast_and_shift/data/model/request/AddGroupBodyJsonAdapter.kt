/*
 * Converts AddGroupBody to and from a JSON object with provider_id and check_log_id, using one
 * primitive Int delegate for both keys. fromJson accepts the keys in any order and skips unknown
 * ones. Both keys must be present and non-null, or it throws.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddGroupBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddGroupBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provider_id", "check_log_id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "providerId")

  override fun toString(): String = "GeneratedJsonAdapter(${"AddGroupBody"})"

  override fun fromJson(reader: JsonReader): AddGroupBody {
    var providerId: Int? = null
    var checkLogId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull right away, while a missing key is reported by
        // missingProperty only once the whole object has been read.
        0 -> providerId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("providerId", "provider_id", reader)
        1 -> checkLogId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("checkLogId", "check_log_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddGroupBody(
        providerId = providerId ?: throw Util.missingProperty("providerId", "provider_id", reader),
        checkLogId = checkLogId ?: throw Util.missingProperty("checkLogId", "check_log_id", reader)
    )
  }

  /**
   * A null value throws; callers that need null support wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AddGroupBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider_id")
    intAdapter.toJson(writer, value.providerId)
    writer.name("check_log_id")
    intAdapter.toJson(writer, value.checkLogId)
    writer.endObject()
  }
}
