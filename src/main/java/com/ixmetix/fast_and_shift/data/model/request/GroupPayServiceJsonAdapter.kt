/*
 * Reads and writes GroupPayService JSON, and on reading it keeps the class defaults for keys that
 * are absent. fromJson records which keys it saw in a bitmask. When both keys appear, it calls the
 * primary constructor directly. Otherwise it calls a defaults-aware constructor found by
 * reflection and cached. toJson writes id, then params.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupPayServiceJsonAdapter(moshi: Moshi) : JsonAdapter<GroupPayService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "params")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val mapOfNullableStringNullableStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<GroupPayService>? = null

  override fun fromJson(reader: JsonReader): GroupPayService {
    var id: Long? = null
    // All bits start set, with bit 0 for id and bit 1 for params, and each bit is cleared when its
    // key is read; only id present gives -1 and ~1 = -2.
    var specialMask = 0.inv()
    var params: Map<String, String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          // An explicit JSON null for id still clears the bit, so null is kept instead of the
          // default 0.
          specialMask = specialMask and 1.inv()
        }
        1 -> {
          params = mapOfNullableStringNullableStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("params", "params", reader)
          // A null map is rejected because params is non-nullable.
          specialMask = specialMask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so no defaults are needed
    if (specialMask == -4) {
      return GroupPayService(
          id = id,
          params = params as Map<String, String>
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing properties
      val localConstructor: Constructor<GroupPayService> = this.constructorRef
          ?: GroupPayService::class.java.getDeclaredConstructor(Long::class.javaObjectType,
              Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // A set bit in the mask tells the constructor to use that parameter's default, so with
      // neither key present id becomes 0 and params an empty map; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          id,
          params,
          specialMask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupPayService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("params")
    mapOfNullableStringNullableStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GroupPayService").append(')') }
}
