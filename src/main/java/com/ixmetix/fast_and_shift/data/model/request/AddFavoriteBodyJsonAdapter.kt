/*
 * Reads and writes AddFavoriteBody as JSON through Moshi, sharing one Int? and one String?
 * delegate across the four keys. Because two constructor parameters have defaults, fromJson
 * records in a bit mask which of those keys were present. It then calls either the primary
 * constructor or the defaults constructor, which it looks up by reflection once and caches.
 */
package com.ixmetix.fast_and_shift.data.model.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddFavoriteBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddFavoriteBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("provider_id", "transaction_id",
      "name", "check_log_id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "providerId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Cached defaults constructor; volatile so a lookup done on one thread is seen by others, though
   * concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AddFavoriteBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"AddFavoriteBody"})"

  override fun fromJson(reader: JsonReader): AddFavoriteBody {
    var providerId: Int? = null
    var transactionId: Int? = null
    var name: String? = null
    var checkLogId: Int? = null
    // Bit 1 stands for transactionId and bit 3 for checkLogId, matching their parameter positions;
    // a set bit means take the default, so all bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> providerId = nullableIntAdapter.fromJson(reader)
        1 -> {
          transactionId = nullableIntAdapter.fromJson(reader)
          // Clearing the bit keeps the parsed value even when it is JSON null, so
          // "transaction_id": null gives null, not -1.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> {
          checkLogId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff5 is -1 with bits 1 and 3 cleared, meaning both defaulted keys were present.
    return if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AddFavoriteBody(
          providerId = providerId,
          transactionId = transactionId,
          name = name,
          checkLogId = checkLogId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddFavoriteBody> = this.constructorRef ?:
          AddFavoriteBody::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing mask and marker arguments select the defaults; e.g. with only provider_id
      // present, mask0 stays -1 and transactionId becomes -1.
      val `instance` = localConstructor.newInstance(
          providerId,
          transactionId,
          name,
          checkLogId,
          mask0,
          null
      )
      instance
    }
  }

  override fun toJson(writer: JsonWriter, value: AddFavoriteBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("provider_id")
    nullableIntAdapter.toJson(writer, value.providerId)
    writer.name("transaction_id")
    nullableIntAdapter.toJson(writer, value.transactionId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("check_log_id")
    nullableIntAdapter.toJson(writer, value.checkLogId)
    writer.endObject()
  }
}
