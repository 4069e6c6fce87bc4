/*
 * Converts FavoriteDetails to and from JSON. fromJson reads the two known keys through delegate
 * adapters and clears one bit in a mask for each key it finds. If both keys appeared, it calls the
 * primary constructor directly. Otherwise it uses the defaults constructor found by reflection and
 * passes the mask so that absent properties get their declared defaults. That constructor is
 * cached for later calls. toJson always writes both keys.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("search_params", "customerData")

  /**
   * Map<Any?, Any?> accepts whatever JSON object search_params holds, so its values come back as
   * Moshi's generic types rather than typed models.
   */
  private val nullableMapOfNullableAnyNullableAnyAdapter: JsonAdapter<Map<Any?, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java,
      Any::class.java, Any::class.java), emptySet(), "searchParams")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "customerData")

  /**
   * Volatile, so a constructor cached by one thread is seen by others. If two threads race, both
   * may look it up, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<FavoriteDetails>? = null

  override fun fromJson(reader: JsonReader): FavoriteDetails {
    var searchParams: Map<Any?, Any?>? = null
    var customerData: String? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          searchParams = nullableMapOfNullableAnyNullableAnyAdapter.fromJson(reader)
          // Bit 0 tracks search_params: -1 and 1.inv() gives -2.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          customerData = nullableStringAdapter.fromJson(reader)
          // Bit 1 tracks customerData. A key present with an explicit null still clears its bit,
          // so the JSON null is kept rather than replaced by a default.
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 has every bit set except bits 0 and 1, meaning both keys were seen. With only
    // customerData present, the mask is -3 and the constructor path below runs instead.
    if (mask0 == -4) {
      return FavoriteDetails(
          searchParams = searchParams,
          customerData = customerData
      )
    }
    // Some properties were missing; let the defaults constructor fill them in.
    val localConstructor: Constructor<FavoriteDetails> = this.constructorRef
        ?: FavoriteDetails::class.java.getDeclaredConstructor(Map::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the defaults constructor which arguments to replace with defaults. The
    // trailing null fills its marker parameter.
    return localConstructor.newInstance(searchParams, customerData, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: FavoriteDetails?) {
    if (value_ == null) {
      // Writing a null value is refused; nullSafe() is needed to emit JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("search_params")
    nullableMapOfNullableAnyNullableAnyAdapter.toJson(writer, value_.searchParams)
    writer.name("customerData")
    nullableStringAdapter.toJson(writer, value_.customerData)
    writer.endObject()
  }

  /**
   * The capacity 37 is 21 for "GeneratedJsonAdapter(" plus 15 for the class name plus 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FavoriteDetails").append(')')
    }
}
