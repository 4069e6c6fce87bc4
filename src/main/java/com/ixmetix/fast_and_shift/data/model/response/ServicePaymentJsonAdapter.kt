package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ServicePayment. Every key may be absent or null; an absent editable keeps the
 * constructor's default (true), an explicit null stays null.
 */
public class ServicePaymentJsonAdapter(moshi: Moshi) : JsonAdapter<ServicePayment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "type", "label", "value",
      "max_length", "required", "editable")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxLength")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")

  public override fun fromJson(reader: JsonReader): ServicePayment {
    var key: String? = null
    var type: String? = null
    var label: String? = null
    var value: String? = null
    var maxLength: Int? = null
    var required: Boolean? = null
    var editable: Boolean? = null
    var editableSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> label = nullableStringAdapter.fromJson(reader)
        3 -> value = nullableStringAdapter.fromJson(reader)
        4 -> maxLength = nullableIntAdapter.fromJson(reader)
        5 -> required = nullableBooleanAdapter.fromJson(reader)
        6 -> {
          editable = nullableBooleanAdapter.fromJson(reader)
          editableSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (editableSet) {
      ServicePayment(key, type, label, value, maxLength, required, editable)
    } else {
      ServicePayment(key, type, label, value, maxLength, required)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ServicePayment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("max_length")
    nullableIntAdapter.toJson(writer, value_.maxLength)
    writer.name("required")
    nullableBooleanAdapter.toJson(writer, value_.required)
    writer.name("editable")
    nullableBooleanAdapter.toJson(writer, value_.editable)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ServicePayment").append(')') }
}
