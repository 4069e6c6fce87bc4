/*
 * Maps a Service to and from a JSON object with the keys "alias", "label" and "providers". The two
 * strings share one nullable String adapter, and providers goes through a Moshi adapter for
 * List<Provider>. fromJson fills local variables as names match, skips unknown keys, and then
 * builds the Service. toJson writes all three keys in a fixed order.
 */
package com.ixmetix.fast_and_shift.data.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alias", "label", "providers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "alias")

  private val nullableListOfProviderAdapter: JsonAdapter<List<Provider>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Provider::class.java), emptySet(),
      "providers")

  override fun fromJson(reader: JsonReader): Service {
    var alias: String? = null
    var label: String? = null
    var providers: List<Provider>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order in options: 0 is alias, 1 is label and 2 is providers.
      // Reordering options would shift these branches.
      when (reader.selectName(options)) {
        0 -> alias = nullableStringAdapter.fromJson(reader)
        1 -> label = nullableStringAdapter.fromJson(reader)
        2 -> providers = nullableListOfProviderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys missing from the input leave their fields null.
    return Service(
        alias = alias,
        label = label,
        providers = providers
    )
  }

  override fun toJson(writer: JsonWriter, value_: Service?) {
    if (value_ == null) {
      // Only a null Service is rejected here; null fields inside it go through the nullable
      // adapters.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alias")
    nullableStringAdapter.toJson(writer, value_.alias)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("providers")
    nullableListOfProviderAdapter.toJson(writer, value_.providers)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Service").append(')')
    }
}
