/*
 * Converts PosPayRequestBody to and from JSON objects with Moshi. fromJson accepts the keys in any
 * order through the options table and records in a bitmask which properties appeared. It then
 * either calls the constructor directly or, through reflection, the constructor that takes
 * defaults along with that mask. toJson writes all six keys in a fixed order, and both directions
 * share the field adapters, which are built once per adapter instance.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PosPayRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PosPayRequestBody>() {
  /**
   * selectName returns positions in this list, so they must stay in step with the case numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order_number", "payment_method",
      "payment_method_id", "discount_id", "point_of_sale_guid", "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderNumber")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "discountId")

  /**
   * Caches the reflective constructor lookup across calls, and Volatile makes a value written by
   * one thread visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PosPayRequestBody>? = null

  /**
   * Capacity 39 is exactly the length of "GeneratedJsonAdapter(PosPayRequestBody)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PosPayRequestBody").append(')')
  }

  override fun fromJson(reader: JsonReader): PosPayRequestBody {
    var orderNumber: String? = null
    var paymentMethod: String? = null
    var paymentMethodId: String? = null
    var discountId: Int? = null
    var pointOfSaleGuid: String? = null
    var amount: String? = null
    // All bits start set, and reading key i clears bit i, so any bit still set marks a property
    // whose default applies. A key given as JSON null still clears its bit, and a repeated key
    // overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          paymentMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          paymentMethodId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          discountId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pointOfSaleGuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          amount = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has bits 0 to 5 clear, which means every key appeared. For example, input with
    // only order_number and amount leaves 0xffffffde, so bits 1 to 4 send paymentMethod through
    // pointOfSaleGuid to their defaults.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PosPayRequestBody(
          orderNumber = orderNumber,
          paymentMethod = paymentMethod,
          paymentMethodId = paymentMethodId,
          discountId = discountId,
          pointOfSaleGuid = pointOfSaleGuid,
          amount = amount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PosPayRequestBody> =
          this.constructorRef ?: PosPayRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing Int is the mask, and the marker argument is passed as null. The parameter
      // types in the lookup above must match this argument order.
      return localConstructor.newInstance(
          orderNumber,
          paymentMethod,
          paymentMethodId,
          discountId,
          pointOfSaleGuid,
          amount,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PosPayRequestBody?) {
    // A null value throws instead of being written, and wrapping this adapter with nullSafe() lets
    // null through as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null, and the writer's serializeNulls setting
    // decides whether such keys appear in the output.
    writer.beginObject()
    writer.name("order_number")
    nullableStringAdapter.toJson(writer, value_.orderNumber)
    writer.name("payment_method")
    nullableStringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("payment_method_id")
    nullableStringAdapter.toJson(writer, value_.paymentMethodId)
    writer.name("discount_id")
    nullableIntAdapter.toJson(writer, value_.discountId)
    writer.name("point_of_sale_guid")
    nullableStringAdapter.toJson(writer, value_.pointOfSaleGuid)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
