/*
 * Reads and writes GroupDataFilters as a JSON object with the single key "filter_options", handing
 * the list to a Moshi List<ServiceMain> adapter. The property has a Kotlin default, so fromJson
 * uses a bit mask to record whether the key appeared. If it did, fromJson calls the constructor
 * directly. Otherwise it reflectively calls the synthetic defaults constructor, so that Kotlin
 * fills in the default.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupDataFiltersJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupDataFilters>() {
  private val options: JsonReader.Options = JsonReader.Options.of("filter_options")

  private val nullableListOfServiceMainAdapter: JsonAdapter<List<ServiceMain>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ServiceMain::class.java),
      emptySet(), "filterOptions")

  @Volatile
  private var constructorRef: Constructor<GroupDataFilters>? = null

  override fun fromJson(reader: JsonReader): GroupDataFilters {
    var filterOptions: List<ServiceMain>? = null
    // All bits set means every defaulted parameter is still missing; clearing bit 0 marks
    // filterOptions as supplied, so -1 and -2 gives -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          filterOptions = nullableListOfServiceMainAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      GroupDataFilters(
          filterOptions = filterOptions
      )
    } else {
      // The reflected constructor is cached in the @Volatile field; concurrent first calls may
      // each look it up, which only repeats the same lookup.
      val localConstructor = constructorRef ?:
          GroupDataFilters::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      localConstructor.newInstance(
          filterOptions,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: GroupDataFilters?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("filter_options")
    nullableListOfServiceMainAdapter.toJson(writer, value.filterOptions)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GroupDataFilters").append(')')
    }
}
