/*
 * Converts RequestVPosRequestBody to and from JSON with Moshi, using one nullable string adapter
 * for both fields. fromJson records in a bit mask whether payment_method_id was present. It then
 * uses either the plain constructor or a defaults constructor found by reflection and cached.
 * toJson writes both keys in table order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestVPosRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestVPosRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("payment_method",
      "payment_method_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentMethod")

  /**
   * Filled by the first fromJson call that needs the defaults constructor and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<RequestVPosRequestBody>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RequestVPosRequestBody").append(')')
    }

  override fun fromJson(reader: JsonReader): RequestVPosRequestBody {
    var paymentMethod: String? = null
    var paymentMethodId: String? = null
    // Bit 1 (0x2) stands for paymentMethodId, the second constructor parameter; it is cleared
    // whenever that key is read, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> paymentMethod = nullableStringAdapter.fromJson(reader)
        1 -> {
          paymentMethodId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"payment_method":"card"} leaves mask0 at -1, so bit 1 stays set and the
    // constructor below gives paymentMethodId its default; adding "payment_method_id" makes mask0
    // 0xfffffffd and takes this branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RequestVPosRequestBody(
        paymentMethod = paymentMethod,
        paymentMethodId = paymentMethodId
      )
    }
    // Look up the synthetic defaults constructor once and cache it
    val localConstructor: Constructor<RequestVPosRequestBody> = this.constructorRef ?:
        RequestVPosRequestBody::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      paymentMethod,
      paymentMethodId,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: RequestVPosRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payment_method")
    nullableStringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("payment_method_id")
    nullableStringAdapter.toJson(writer, value_.paymentMethodId)
    writer.endObject()
  }
}
