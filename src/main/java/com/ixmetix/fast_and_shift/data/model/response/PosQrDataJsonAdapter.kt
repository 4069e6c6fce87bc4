/*
 * Converts PosQrData to and from JSON with Moshi and hands each nested object to an adapter
 * obtained from the Moshi instance. No constructor parameter has a default, so fromJson needs no
 * mask: keys missing from the input stay null and the constructor is called directly. toJson
 * writes all four keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PosQrDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosQrData>() {
  /**
   * The indices here match the case numbers in fromJson, so a change in order must be made in both
   * places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("point_of_sale", "merchant",
      "order", "warning")

  private val nullablePointSaleAdapter: JsonAdapter<PointSale?> =
      moshi.adapter(PointSale::class.java, emptySet(), "pointOfSale")

  private val nullableMerchantAdapter: JsonAdapter<Merchant?> =
      moshi.adapter(Merchant::class.java, emptySet(), "merchant")

  private val nullableOrderAdapter: JsonAdapter<Order?> = moshi.adapter(Order::class.java,
      emptySet(), "order")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "warning")

  /**
   * 31 is the length of "GeneratedJsonAdapter(PosQrData)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PosQrData").append(')')
  }

  override fun fromJson(reader: JsonReader): PosQrData {
    var pointOfSale: PointSale? = null
    var merchant: Merchant? = null
    var order: Order? = null
    var warning: String? = null
    // A missing key and an explicit JSON null both leave the property null, so the result cannot
    // tell them apart, and a repeated key keeps its last value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pointOfSale = nullablePointSaleAdapter.fromJson(reader)
        1 -> merchant = nullableMerchantAdapter.fromJson(reader)
        2 -> order = nullableOrderAdapter.fromJson(reader)
        3 -> warning = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so reading resumes at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PosQrData(
        pointOfSale = pointOfSale,
        merchant = merchant,
        order = order,
        warning = warning
    )
  }

  override fun toJson(writer: JsonWriter, value_: PosQrData?) {
    // Null input throws, and wrapping with nullSafe() emits JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("point_of_sale")
    nullablePointSaleAdapter.toJson(writer, value_.pointOfSale)
    writer.name("merchant")
    nullableMerchantAdapter.toJson(writer, value_.merchant)
    writer.name("order")
    nullableOrderAdapter.toJson(writer, value_.order)
    writer.name("warning")
    nullableStringAdapter.toJson(writer, value_.warning)
    writer.endObject()
  }
}
