/*
 * Converts PowerfullStation to and from JSON with Moshi, using one nested adapter per field taken
 * from the Moshi instance when the adapter is constructed. fromJson accepts keys in any order and
 * assigns each matched value to a local. It skips unknown keys and builds the station only after
 * endObject, so a field that never appears stays null. toJson writes id, address and status in
 * that fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PowerfullStationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PowerfullStation>() {
  /**
   * Indexes 0, 1 and 2 map to id, address and status in the when below, so this list and those
   * branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "address", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableDeviceAddressAdapter: JsonAdapter<DeviceAddress?> =
      moshi.adapter(DeviceAddress::class.java, emptySet(), "address")

  /**
   * javaObjectType requests the boxed Boolean, whose Moshi adapter accepts a JSON null for status;
   * the primitive boolean adapter does not accept null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "status")

  public override fun fromJson(reader: JsonReader): PowerfullStation {
    var id: String? = null
    var address: DeviceAddress? = null
    var status: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice keeps its last value, because each match simply reassigns the local.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> address = nullableDeviceAddressAdapter.fromJson(reader)
        2 -> status = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PowerfullStation(
        id = id,
        address = address,
        status = status
    )
  }

  /**
   * A null station throws, while a null id, address or status is handed to its field adapter like
   * any other value.
   */
  public override fun toJson(writer: JsonWriter, value_: PowerfullStation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("address")
    nullableDeviceAddressAdapter.toJson(writer, value_.address)
    writer.name("status")
    nullableBooleanAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PowerfullStation").append(')') }
}
