/*
 * Converts PowerFullAddressDetailsResponse to and from a JSON object with Moshi. The constructor
 * asks the given Moshi once for a delegate adapter per value type, and fields of the same type
 * share one delegate. fromJson reads the object key by key, sends each known key through its
 * delegate into a local variable, and then builds the response. toJson writes the same sixteen
 * names in a fixed order, each through the matching delegate.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PowerFullAddressDetailsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PowerFullAddressDetailsResponse>() {
  /**
   * Each name's position is the index selectName returns, so this list must stay in step with the
   * numbered branches in fromJson; inserting a name after "id" would move "address" to 2 and
   * misroute every later field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "address", "addressType",
      "availablePowerBanksCount", "facebook", "instagram", "imageModels", "inactivePowerBanksCount",
      "isAbandoned", "latitude", "longitude", "name", "phone", "stationId", "website", "workingHours")

  /**
   * Int::class.javaObjectType asks for the boxed Integer so that a JSON null can be read as null;
   * id, addressType and both power bank counts all share this one adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "address")

  /**
   * Types.newParameterizedType builds List<PwfImage> at runtime, because List::class.java alone
   * carries no element type and would not bring in PwfImage's own adapter.
   */
  private val nullableListOfPwfImageAdapter: JsonAdapter<List<PwfImage>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PwfImage::class.java), emptySet(),
      "imageModels")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isAbandoned")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  /**
   * A capacity of 53 matches the exact length of the label built here: 21 characters, then 31 for
   * the class name, then 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("PowerFullAddressDetailsResponse").append(')') }

  /**
   * Every local starts as null, so a key missing from the JSON leaves that property null instead
   * of failing. If a key appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): PowerFullAddressDetailsResponse {
    var id: Int? = null
    var address: String? = null
    var addressType: Int? = null
    var availablePowerBanksCount: Int? = null
    var facebook: String? = null
    var instagram: String? = null
    var imageModels: List<PwfImage>? = null
    var inactivePowerBanksCount: Int? = null
    var isAbandoned: Boolean? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var name: String? = null
    var phone: String? = null
    var stationId: String? = null
    var website: String? = null
    var workingHours: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For a known key, selectName consumes the name and returns its index. For an unknown key it
      // returns -1 and leaves the name unread, which is why that branch calls skipName before
      // skipValue.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> address = nullableStringAdapter.fromJson(reader)
        2 -> addressType = nullableIntAdapter.fromJson(reader)
        3 -> availablePowerBanksCount = nullableIntAdapter.fromJson(reader)
        4 -> facebook = nullableStringAdapter.fromJson(reader)
        5 -> instagram = nullableStringAdapter.fromJson(reader)
        6 -> imageModels = nullableListOfPwfImageAdapter.fromJson(reader)
        7 -> inactivePowerBanksCount = nullableIntAdapter.fromJson(reader)
        8 -> isAbandoned = nullableBooleanAdapter.fromJson(reader)
        9 -> latitude = nullableDoubleAdapter.fromJson(reader)
        10 -> longitude = nullableDoubleAdapter.fromJson(reader)
        11 -> name = nullableStringAdapter.fromJson(reader)
        12 -> phone = nullableStringAdapter.fromJson(reader)
        13 -> stationId = nullableStringAdapter.fromJson(reader)
        14 -> website = nullableStringAdapter.fromJson(reader)
        15 -> workingHours = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, so the reader is left positioned for whatever encloses
    // this object.
    reader.endObject()
    return PowerFullAddressDetailsResponse(
        id = id,
        address = address,
        addressType = addressType,
        availablePowerBanksCount = availablePowerBanksCount,
        facebook = facebook,
        instagram = instagram,
        imageModels = imageModels,
        inactivePowerBanksCount = inactivePowerBanksCount,
        isAbandoned = isAbandoned,
        latitude = latitude,
        longitude = longitude,
        name = name,
        phone = phone,
        stationId = stationId,
        website = website,
        workingHours = workingHours
    )
  }

  override fun toJson(writer: JsonWriter, value_: PowerFullAddressDetailsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written one per property, in the same order as options. Whether a null property is
    // written as a name with null depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("addressType")
    nullableIntAdapter.toJson(writer, value_.addressType)
    writer.name("availablePowerBanksCount")
    nullableIntAdapter.toJson(writer, value_.availablePowerBanksCount)
    writer.name("facebook")
    nullableStringAdapter.toJson(writer, value_.facebook)
    writer.name("instagram")
    nullableStringAdapter.toJson(writer, value_.instagram)
    writer.name("imageModels")
    nullableListOfPwfImageAdapter.toJson(writer, value_.imageModels)
    writer.name("inactivePowerBanksCount")
    nullableIntAdapter.toJson(writer, value_.inactivePowerBanksCount)
    writer.name("isAbandoned")
    nullableBooleanAdapter.toJson(writer, value_.isAbandoned)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("stationId")
    nullableStringAdapter.toJson(writer, value_.stationId)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("workingHours")
    nullableStringAdapter.toJson(writer, value_.workingHours)
    // Closes the object that beginObject opened, so every property written above sits inside one
    // JSON object.
    writer.endObject()
  }
}
